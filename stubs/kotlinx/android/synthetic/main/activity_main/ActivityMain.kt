/*
 * Stand-in for what the retired Kotlin Android Extensions plugin generated from layout activity_main:
 * one property per view id the main screen uses, each a findViewById on the activity.
 */
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.daimajia.slider.library.SliderLayout
import com.elretor.photo360silfie.editorcleaner.free.R

val Activity.toprl: RelativeLayout get() = findViewById(R.id.toprl)
val Activity.main_view: RelativeLayout get() = findViewById(R.id.main_view)
val Activity.slider: SliderLayout get() = findViewById(R.id.slider)
val Activity.name: TextView get() = findViewById(R.id.name)
val Activity.ic_gallery: ImageView get() = findViewById(R.id.ic_gallery)
val Activity.ic_camera: ImageView get() = findViewById(R.id.ic_camera)
val Activity.ic_collage: ImageView get() = findViewById(R.id.ic_collage)
val Activity.btn_album: Button get() = findViewById(R.id.btn_album)
val Activity.ic_more: ImageView get() = findViewById(R.id.ic_more)
val Activity.ic_shareapp: ImageView get() = findViewById(R.id.ic_shareapp)
