/*
 * Stand-in for the photo picker library's feature switches (not served here): which extra steps
 * the caller asks for. This picker only picks, so the switches are kept but do not add steps.
 */
package cn.finalteam.galleryfinal;

public class FunctionConfig {
    final boolean enableEdit, enableCrop, enableRotate, enablePreview, cropReplaceSource, rotateReplaceSource, forceCrop;

    private FunctionConfig(Builder b) {
        enableEdit = b.enableEdit;
        enableCrop = b.enableCrop;
        enableRotate = b.enableRotate;
        enablePreview = b.enablePreview;
        cropReplaceSource = b.cropReplaceSource;
        rotateReplaceSource = b.rotateReplaceSource;
        forceCrop = b.forceCrop;
    }

    public static class Builder {
        boolean enableEdit, enableCrop, enableRotate, enablePreview, cropReplaceSource, rotateReplaceSource, forceCrop;

        public Builder setEnableEdit(boolean v) { enableEdit = v; return this; }

        public Builder setEnableCrop(boolean v) { enableCrop = v; return this; }

        public Builder setEnableRotate(boolean v) { enableRotate = v; return this; }

        public Builder setEnablePreview(boolean v) { enablePreview = v; return this; }

        public Builder setCropReplaceSource(boolean v) { cropReplaceSource = v; return this; }

        public Builder setRotateReplaceSource(boolean v) { rotateReplaceSource = v; return this; }

        public Builder setForceCrop(boolean v) { forceCrop = v; return this; }

        public FunctionConfig build() { return new FunctionConfig(this); }
    }
}
