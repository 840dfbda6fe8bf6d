/*
 * Stand-in for the photo picker library's feature switches (not served here): which extra steps
 * the caller asks for. This picker only picks, so the switches add no steps and are not kept.
 */
package cn.finalteam.galleryfinal;

public class FunctionConfig {

    public static class Builder {
        public Builder setEnableEdit(boolean v) { return this; }

        public Builder setEnableCrop(boolean v) { return this; }

        public Builder setEnableRotate(boolean v) { return this; }

        public Builder setEnablePreview(boolean v) { return this; }

        public Builder setCropReplaceSource(boolean v) { return this; }

        public Builder setRotateReplaceSource(boolean v) { return this; }

        public Builder setForceCrop(boolean v) { return this; }

        public FunctionConfig build() { return new FunctionConfig(); }
    }
}
