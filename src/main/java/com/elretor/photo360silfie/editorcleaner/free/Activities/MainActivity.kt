/*
 * Runs the home screen: it sets up banner and interstitial ads, subscribes to a push topic, fills
 * an auto-cycling image slider, and wires the home buttons to the gallery picker, camera, album,
 * collage, share and a "more" dialog. A photo picked in the gallery comes back through
 * mOnHanlderResultCallback and goes to startEditImageActivity, which opens the editor. On API 21
 * and up, an opening reveal animation runs, and the interstitial is shown when it ends; on older
 * devices the interstitial is shown at once. Back press shows an interstitial if one is ready and
 * then an exit dialog, which finishes the activity with or without the conceal animation. The
 * slider's auto cycle is started in onResume and stopped in onStop.
 */
package com.elretor.photo360silfie.editorcleaner.free.Activities

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast

import cn.finalteam.galleryfinal.CoreConfig
import cn.finalteam.galleryfinal.FunctionConfig
import cn.finalteam.galleryfinal.GalleryFinal
import cn.finalteam.galleryfinal.ThemeConfig
import cn.finalteam.galleryfinal.model.PhotoInfo

import com.daimajia.slider.library.Animations.DescriptionAnimation
import com.daimajia.slider.library.SliderLayout
import com.daimajia.slider.library.SliderTypes.BaseSliderView
import com.daimajia.slider.library.SliderTypes.DefaultSliderView
import com.daimajia.slider.library.Tricks.ViewPagerEx
import com.example.globalmodule.Ads.AdsUtils
import com.github.ivbaranov.mfb.MaterialFavoriteButton
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.elretor.photo360silfie.editorcleaner.free.R
import com.elretor.photo360silfie.editorcleaner.free.Utils.UrlUtils
import com.elretor.photo360silfie.editorcleaner.free.adapters.BaseRecyclerAdapter
import com.syneno.collagemodule.gellery_action.GlideImageLoader
import com.syneno.collagemodule.gellery_action.GlidePauseOnScrollListener
import com.elretor.photo360silfie.editorcleaner.free.models.ListItems
import com.elretor.photo360silfie.editorcleaner.free.models.MenuItemHolder
import com.elretor.photo360silfie.editorcleaner.free.services.FcmFireBaseInstanceIDService
import com.jalravex.ads.omoshiroilib.ui.CameraPreviewActivity
import com.jalravex.ads.omoshiroilib.ui.MainEditImageActivity
import com.jalravex.ads.omoshiroilib.util.ViewUtils
import com.syneno.collagemodule.CollageFirstActicvity

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity(), BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener, MaterialFavoriteButton.OnFavoriteAnimationEndListener, MaterialFavoriteButton.OnFavoriteChangeListener{
    var url_maps = HashMap<String, String>()
    // Request code passed to GalleryFinal.openGalleryMuti; the result callback receives it but
    // does not check it.
    private var RequestCodeForImage: Int = 1000
    // Built when the activity object is constructed, before onCreate; onCreate calls
    // initAdmobInterstitial before any displayInterstitialAd call in this class can run.
    var adsutils : AdsUtils = AdsUtils(this)
    // On success with a non-null list, the callback copies each photoPath into an array and opens
    // the editor with only the first path, parsed as a Uri; a null list does nothing.
    private var mOnHanlderResultCallback = object : GalleryFinal.OnHanlderResultCallback {
        override fun onHanlderSuccess(reqeustCode: Int, resultList: List<PhotoInfo>?) {
            if (resultList != null){
                var paths = arrayOfNulls<String>(resultList.size)
                for (i in 0..paths.size-1)
                    paths[i] = resultList[i].photoPath
                startEditImageActivity(Uri.parse(paths[0]))
            }
        }
        // The failure message from the gallery is shown as a short toast.
        override fun onHanlderFailure(requestCode: Int, errorMsg: String?) {
            Toast.makeText(applicationContext, errorMsg, Toast.LENGTH_SHORT).show()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The fullscreen flag is set right after the content view, so the home screen draws
        // without the status bar.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        adsutils.initAdmobInterstitial()
        adsutils.loadBanner(findViewById<AdView>(R.id.adView))
        FcmFireBaseInstanceIDService.subscribeToTopic()


        // Circular reveal needs API 21. The reveal is posted on ic_gallery with a 100 ms delay so
        // that a layout pass runs first and the decor view center and main_view size are known. If
        // it throws, the exception is only logged, and the interstitial shown at the reveal's end
        // is skipped too.
        if (Build.VERSION.SDK_INT >= 21) {

            ic_gallery.postDelayed({
                try {
                    revealAnimation()
                } catch (e: Exception) {
                    Log.i("Exception", e.message)
                }
            }, 100)


        } else {

            // Below API 21 the interstitial is shown immediately; closing it calls
            // loadInterstitial, so a later display call has an ad to use.
            adsutils.displayInterstitialAd(object :AdListener(){
                override fun onAdClosed() {
                    super.onAdClosed()
                    adsutils.loadInterstitial()

                }
            })
        }

        url_maps.put("Hannibal", "http://static2.hypable.com/wp-content/uploads/2013/12/hannibal-season-2-release-date.jpg")
        url_maps.put("Big Bang Theory", "http://tvfiles.alphacoders.com/100/hdclearart-10.png")
        url_maps.put("House of Cards", "http://cdn3.nflximg.net/images/3093/2043093.jpg")

        // Maps slide titles to drawable ids. HashMap iteration order is not insertion order, so
        // slides may not appear in the order they are listed.
        var file_maps = HashMap<String, Int>()
        file_maps.put("Hannibal", R.drawable.pic1)
        file_maps.put("Big Bang Theory", R.drawable.pic2)
        file_maps.put("House of Cards", R.drawable.pic3)

        for (name in file_maps.keys) {
            var sliderView = DefaultSliderView(this)
            sliderView
                    .image(file_maps.getValue(name))
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)

            // Each slide carries its title in a Bundle under "extra"; onSliderClick is empty, so
            // nothing here reads it.
            sliderView.bundle(Bundle())
            sliderView.bundle.putString("extra", name)
            slider.addSlider(sliderView)

        }

        slider.setPresetTransformer(SliderLayout.Transformer.Accordion)

        slider.setCustomAnimation(DescriptionAnimation())

        slider.setDuration(2000)

        // Only onPageSelected does anything, logging the new position.
        slider.addOnPageChangeListener(this)

        // createFromAsset throws if Fonts/Pacifico.ttf is absent from assets, which would fail
        // onCreate.
        val font = Typeface.createFromAsset(assets, "Fonts/Pacifico.ttf")
        name.typeface = font

        // Theme, loader and function config are built once and captured by the gallery click.
        // Edit, crop, rotate and preview are on; cropping and rotating do not replace the source
        // file, and cropping is not forced.
        val theme = ThemeConfig.Builder().build()
        val imageLoader = GlideImageLoader()
        val functionConfig = FunctionConfig.Builder()
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setEnablePreview(true)
                .setCropReplaceSource(false)
                .setRotateReplaceSource(false)
                .setForceCrop(false)
                .build()

        ic_gallery.setOnClickListener {
            val coreConfig = CoreConfig.Builder(applicationContext, imageLoader, theme)
                    .setFunctionConfig(functionConfig)
                    .setPauseOnScrollListener(GlidePauseOnScrollListener(false, true))
                    .build()
            // GalleryFinal is initialized again on every tap with a fresh CoreConfig, so the
            // config is always in place before openGalleryMuti runs.
            GalleryFinal.init(coreConfig)
            GalleryFinal.openGalleryMuti(RequestCodeForImage, 1, mOnHanlderResultCallback)
        }

        ic_camera.setOnClickListener {
            startActivity(Intent(this@MainActivity, CameraPreviewActivity::class.java))

        }


        btn_album.setOnClickListener {
            startActivity(Intent(this@MainActivity, AlbumActivity::class.java))
        }

        ic_more.setOnClickListener {
            setMoreOptionDialog()

        }

        // Shares plain text with a subject and a store link built from packageName through a
        // chooser; any exception is swallowed, so a failed share does nothing visible.
        ic_shareapp.setOnClickListener {
            try {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "RC Photo Editor")
                var shareText = "\nLet me recommend you this application\n\n"
                shareText = shareText + "https://play.google.com/store/apps/details?id=" + packageName + " \n\n"
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
                startActivity(Intent.createChooser(shareIntent, "choose one"))
            } catch (e: Exception) {
            }
        }
        ic_collage.setOnClickListener {
            startActivity(Intent(this@MainActivity, CollageFirstActicvity::class.java))

        }
    }

    // Builds the "more" dialog. Each MaterialFavoriteButton reports both change and animation-end
    // events to this activity. Each row LinearLayout forwards its tap to its button with
    // performClick, so a tap anywhere on the row animates the button. The row's action runs only
    // after the animation, in onAnimationEnd.
    fun setMoreOptionDialog(){

        var view : View = layoutInflater.inflate(R.layout.dialog, null)

        view.findViewById<MaterialFavoriteButton>(R.id.rateus).setOnFavoriteChangeListener(this@MainActivity)
        view.findViewById<MaterialFavoriteButton>(R.id.rateus).setOnFavoriteAnimationEndListener(this@MainActivity)
        view.findViewById<MaterialFavoriteButton>(R.id.ic_privacy_policy).setOnFavoriteChangeListener(this@MainActivity)
        view.findViewById<MaterialFavoriteButton>(R.id.ic_privacy_policy).setOnFavoriteAnimationEndListener(this@MainActivity)
        view.findViewById<MaterialFavoriteButton>(R.id.moreapp).setOnFavoriteChangeListener(this@MainActivity)
        view.findViewById<MaterialFavoriteButton>(R.id.moreapp).setOnFavoriteAnimationEndListener(this@MainActivity)

        view.findViewById<LinearLayout>(R.id.linear_rateus).setOnClickListener(object :View.OnClickListener{
            override fun onClick(it: View) {
                view.findViewById<MaterialFavoriteButton>(R.id.rateus).performClick() }
        })

        view.findViewById<LinearLayout>(R.id.linear_privacy_policy).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View) {
                view.findViewById<MaterialFavoriteButton>(R.id.ic_privacy_policy).performClick() }
        })

        view.findViewById<LinearLayout>(R.id.linear_moreapps).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View) {
                view.findViewById<MaterialFavoriteButton>(R.id.moreapp).performClick() }
        })

        var builder: AlertDialog.Builder = AlertDialog.Builder(this@MainActivity)
        builder.setCancelable(true)
                .setView(view)

        var dialog : AlertDialog = builder.create()
        // The window animation style must be set before show so that the dialog's entrance uses
        // it.
        dialog.window.getAttributes().windowAnimations = R.style.DialogAnimation
        dialog.show()

    }
    // Plays a circular reveal of main_view from the decor view center with start radius 0,
    // together with a fade of toprl from colorPrimaryDark to transparent, both linear over 1000
    // ms. When the set ends, the interstitial is shown and another is loaded once it closes; a
    // cancel does neither.
    private fun revealAnimation() {
        val circularReveal = ViewUtils.createCircularReveal(ViewUtils.getCenterForView(window.decorView), 0, main_view,
                LinearInterpolator())
        val colorChange = ViewUtils.createColorChange(toprl,
                R.color.colorPrimaryDark,
                android.R.color.transparent,
                LinearInterpolator())
        val animatorSet = AnimatorSet().setDuration(1000)
        animatorSet.play(circularReveal).with(colorChange)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                adsutils.displayInterstitialAd(object :AdListener(){
                    override fun onAdClosed() {
                        super.onAdClosed()
                        adsutils.loadInterstitial()

                    }
                })

            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animatorSet.start()
    }

    // Reverses the opening: main_view closes in a circular conceal while toprl changes color, over
    // 800 ms, and the activity finishes only when the set ends. It is only called from the exit
    // dialog's Yes button on Lollipop and up.
    private fun concealAnimation() {
        val circularConceal = ViewUtils.createCircularConceal(ViewUtils.getCenterForView(window.decorView), 0, main_view,
                LinearInterpolator())
        val colorChange = ViewUtils.createColorChange(toprl,
                R.color.colorPrimaryDark,
                android.R.color.transparent,
                LinearInterpolator())
        val animatorSet = AnimatorSet().setDuration(800)
        animatorSet.play(circularConceal).with(colorChange)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                finish()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animatorSet.start()
    }

    // The editor receives the Uri's string form under the extra "pathFromGallary", so the extra
    // key and the string form must match what MainEditImageActivity reads.
    private fun startEditImageActivity(path: Uri) {
        val intent = Intent(this, MainEditImageActivity::class.java)
        intent.putExtra("pathFromGallary", path.toString())
        startActivity(intent)
    }

    override fun onStop() {
        // stop the slider's auto cycle while the activity is not visible
        slider.stopAutoCycle()
        super.onStop()
    }

    // Slider Intef

    override fun onSliderClick(slider: BaseSliderView) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        Log.d("Slider Demo", "Page Changed: " + position)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    // Paired with stopAutoCycle in onStop, so the slider cycles only while the activity is
    // visible.
    override fun onResume() {
        super.onResume()
        slider.startAutoCycle()
    }
    // super.onBackPressed is never called, so Back alone never closes the screen. If
    // displayInterstitialAd returns true, the exit dialog waits until the ad is closed and a new
    // ad starts loading; if it returns false, the dialog is shown at once.
    override fun onBackPressed() {
        var adShown : Boolean = adsutils.displayInterstitialAd(object : AdListener(){
            override fun onAdClosed() {
                showExitDialog()
                adsutils.loadInterstitial()

            }
        })
        if (!adShown)
            showExitDialog()
    }

    // Tries the market: scheme first. When no app handles it, startActivity throws
    // ActivityNotFoundException, and the store's https page is opened instead.
    fun rateUs(){
        val appPackageName = packageName
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)))
        }
    }

    // Runs each row's action only after its button animation ends, chosen by view id: rate,
    // developer page or privacy policy. Any other id does nothing.
    override fun onAnimationEnd(buttonView: MaterialFavoriteButton, favorite: Boolean) {

        when(buttonView.id){
            R.id.rateus -> rateUs()
            R.id.moreapp -> UrlUtils.openUrl(this, "https://play.google.com/store/apps/developer?id=example-developer")
            R.id.ic_privacy_policy -> UrlUtils.openUrl(this, "https://sites.google.com/view/example-policy/home")
        }


    }

    // Sets the button back to not-favorite on every change, so the buttons act as one-shot
    // triggers and each tap starts from the same state.
    override fun onFavoriteChanged(buttonView: MaterialFavoriteButton, favorite: Boolean) {
        buttonView.setFavorite(false)
    }

    // Builds the exit dialog. Yes closes the activity, with the conceal animation on Lollipop and
    // up. No only dismisses the dialog. Rate Us opens the store, and cancelling with Back or an
    // outside tap finishes the activity directly. The dialog's custom view holds a three-column
    // vertical staggered grid of recommended apps, filled from recommendedApps.
    private fun showExitDialog() {
        val builder = AlertDialog.Builder(this, R.style.MyDialogTheme)
        builder
                .setPositiveButton("Yes", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {


                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            concealAnimation()
                        } else {
                            finish()
                        }

                    }
                })
                .setNegativeButton("No", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.dismiss()
                    }


                })
                .setNeutralButton("Rate Us", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        rateUs()

                    }
                })
        builder.setOnCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(it: DialogInterface) {
                finish()
            }
        })
        val dialog = builder.create()
        val dialogLayout = layoutInflater.inflate(R.layout.dlg_recomended_apps, null)

        val appsList = dialogLayout.findViewById<RecyclerView>(R.id.rv_recommended_apps)

        // BaseRecyclerAdapter gets the row layout and the holder class used to bind each ListItems
        // entry.
        val baseRecyclerAdapter = BaseRecyclerAdapter(R.layout.li_apps, MenuItemHolder::class.java)

        val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)


        appsList.layoutManager = layoutManager

        appsList.adapter = baseRecyclerAdapter

        baseRecyclerAdapter.setData(recommendedApps)

        dialog.setView(dialogLayout)
        // A window feature must be requested before the dialog's content is created, so this comes
        // before show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.show()

        // An AlertDialog creates its buttons only once it is shown, so the three buttons are
        // tinted with colorAccent after show; before that getButton would give nothing to tint.
        var button : Button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        button.setTextColor(ContextCompat.getColor(this@MainActivity, R.color.colorAccent))
        button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        button.setTextColor(ContextCompat.getColor(this@MainActivity, R.color.colorAccent))
        button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
        button.setTextColor(ContextCompat.getColor(this@MainActivity, R.color.colorAccent))


    }


    /**
     * Get recommened Items
     *
     * @return Array list Of Menu Items
     */
    val recommendedApps: ArrayList<ListItems>
        get() {
            // Builds a new list of three entries on every read, each with id -1, a drawable, a
            // title and a package name; showExitDialog reads it once per dialog.
            val listItems = ArrayList<ListItems>()
            listItems.add(ListItems(-1, R.drawable.ad_gps, "GPS Navigation", "com.wifix.masterkey.callauto.free"))
            listItems.add(ListItems(-1, R.drawable.ad_sv, "Street View", "com.vpnsuper.antivirus.clean.SecurityMaster.free"))
            listItems.add(ListItems(-1, R.drawable.ad_arab, "Arab Suit Editor", "com.supvpn.vpn.vpnfreemasterkey"))
            return listItems
        }


}
