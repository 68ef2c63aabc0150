/*
 * Shows a full-screen athkar reminder card over the lock screen, built from launch intent extras:
 * title, button text, subtitle, a background video or asset image, a cover color, a sound flag and
 * a locale. onCreate applies the locale, inflates the layout, reads the remote auto-close switch,
 * fills the views and bottom banner, then arms a five-minute timeout. Each click restarts a
 * one-minute timeout, and when it fires the card finishes, first opening the main screen for a
 * non-VIP user while resumed. The bottom banner rotates an "ad" page and a "vip" page, fed by
 * nativeAd, adPlacementId and a screen/connectivity receiver. Local broadcasts on
 * "action_alarm_act" report sound stop, show and finish, and a local receiver reacts to
 * sound-finished and close-azan events.
 */
package com.sylalor.athkar.alarm_card

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.statusBarHeight
import com.moslem.feature.ad.mediator.publish.NativeAdView
import com.sylalor.athkar.R
import com.sylalor.athkar.main.MainActivity
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

import io.flutter.FlutterInjector

import java.lang.ref.WeakReference

import com.adsdk.ads.AdManager
import com.adsdk.ads.listener.AdLoadListener
import com.adsdk.ads.stat.AdStat
import com.adsdk.feature.ad.mediator.publish.adobject.IAdObject
import com.adsdk.feature.ad.mediator.publish.adobject.IBannerAd
import com.adsdk.feature.ad.mediator.publish.adobject.INativeAd
import com.adsdk.feature.base.common.LogUtil
import com.adsdk.feature.base.common.StatEvent
import com.adsdk.feature.config.remote.RemoteConfig
import com.adsdk.feature.tools.launch.ActivityStarter
import com.adsdk.util.common.network.NetworkUtils
import com.app.base.ads.AdPlacements
import com.app.base.ads.AdTimeRecorder
import com.app.base.ads.AthkarAdController
import com.app.base.alarm.AdControlManager
import com.app.base.alarm.AppLauncher
import com.app.base.alarm.AthkarAlarmStat
import com.app.base.alarm.AthkarTexts
import com.app.base.utils.LocaleHelper
import com.app.base.utils.ViewUtils
import com.app.base.utils.VipChecker
import com.social.sdk.callback.ActivityResultDispatcher

/**
 * A single click listener serves the buttons, the close and sound icons and every inflated VIP
 * page, dispatching by view id in onClick.
 */
class AthkarAlarmActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Set only when a background video path is given, so closeVideoView has nothing to stop for
     * image backgrounds.
     */
    private var videoView: AlarmVideoView? = null
    /**
     * Holds the ad last fetched by createNativeAdView; null means no ad is held, which lets a
     * connectivity change start another load.
     */
    private var nativeAd: IAdObject? = null
    /**
     * Created and registered only when the ad controller allows an ad at setup; onDestroy
     * unregisters it only if set.
     */
    private var screenReceiver: BroadcastReceiver? = null
    /**
     * Non-null only when the controller already had a ready ad at setup; setupBottomBanner adds
     * the "ad" page only for a non-empty value.
     */
    private var adPlacementId: String? = null
    private var bannerPager: BannerViewPager<String>? = null
    /**
     * onActivityResult forwards a result only while this is true, then clears it, so at most one
     * result passes per arming.
     */
    private var pendingActivityResult = false
    /**
     * Makes the show stat and the show broadcast fire once, on the first window focus.
     */
    private var athkarShowLogged = false


    /**
     * Null for a VIP user unless VIP ads are enabled, in which case showBackAd shows nothing.
     */
    private var backAdController: AthkarAdController? = null
    /**
     * Keeps reportAdShown to one call per activity even when the pager binds the ad page again.
     */
    private var adDisplayReported = false
    /**
     * True only between onResume and onPause; the timeout opens the main screen only in that
     * window.
     */
    private var resumed = false
    /**
     * Read from remote config in onCreate before the first restartTimeout; when false no timeout
     * is ever scheduled.
     */
    private var autoClose = true

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Non-VIP and resumed: opens the main screen with the auto-launch action, then finishes.
     * Otherwise it only finishes. It logs "timeout" in both cases.
     */
    private val timeoutRunnable = Runnable {
        if (!isVipUser() && resumed) finishAndLaunch(true) else finish()
        logClick("timeout")
    }

    /**
     * A finished sound restarts the one-minute timeout and disables the sound icon. A close-azan
     * event sends the stop-sound broadcast and finishes.
     */
    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "action_sound_finish") {
                restartTimeout()
                findViewById<ImageView>(R.id.iv_sound).isEnabled = false
            } else if (intent?.action == "action_close_azan_finish") {
                stopSound()
                finish()
            }
        }
    }

    /**
     * Holds the activity weakly, so a pending ad load does not keep a finished card alive; when
     * the ad closes it rebuilds the bottom banner for non-VIP users.
     */
    private class ActivityAdListener(activity: AthkarAlarmActivity
                             ) : AdLoadListener {
        private val activityRef = WeakReference(activity)
        override fun onAdLoaded(placeId: String) {}

        override fun onAdClosed() {
            activityRef.get()?.apply {
                if (isVipUser()) return
                setupBottomBanner(getPlacementId())
            }
        }
    }

    companion object {
        /**
         * A remote "replace" value of 1 selects the dedicated banner placement; any other value,
         * including the missing default 0, uses the native banner id.
         */
        fun getPlacementId(): String {
            return if (RemoteConfig.getConfig("app_ad_control", "replace_native_banner")
                    .getInt("replace", 0) == 1
            ) "athkar_alarm_banner" else AdPlacements.nativeBannerId()
        }

        /**
         * Only the first ad action marks the controller as clicked; later actions change nothing.
         */
        private fun applyAdAction(isFirst: Boolean) {
            if (isFirst) AthkarAdController.setAdClicked(true)
        }


        private fun startLoopingPlayer(player: MediaPlayer) {
            player.isLooping = true
            player.start()
        }
    }

    /**
     * VIP pages are not bound here; createVipBanner sets the listener on each page it inflates.
     */
    private fun bindClickListeners() {
        findViewById<Button>(R.id.athkar_btn_ok).setOnClickListener(this)
        findViewById<Button>(R.id.athkar_share).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_sound).setOnClickListener(this)
    }

    /**
     * The status bar height is added to the close icon's top margin so it sits below the
     * transparent status bar; this runs before the intent check.
     */
    private fun applyIntentExtras() {
        (findViewById<ImageView>(R.id.iv_close).layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin += this@AthkarAlarmActivity.statusBarHeight
        }

        intent ?: return
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        findViewById<Button>(R.id.athkar_btn_ok).text = intent.getStringExtra("btn_text_ok")
        findViewById<TextView>(R.id.tv_adhan).text = intent.getStringExtra("subtitle")
        setupBackground()
        applyCoverColor()
        // Must run before setupBottomBanner, because it fills adPlacementId, which decides whether
        // an "ad" page is included.
        setupAdBanner()
        updateSoundButton(intent)
        adjustLayoutMargins()

        setupBottomBanner(adPlacementId)
    }

    private fun closeVideoView() {
        videoView?.stopPlayback()
    }

    private fun isVipUser() = VipChecker.isVip(this)

    /**
     * A missing id gives null, which differs from "2", so only id "2" counts as evening;
     * everything else counts as morning.
     */
    private fun isMorningAthkar() = intent.getStringExtra("id")?.orEmpty() != "2"

    private fun isVipIntent(): Boolean {
        return intent?.getBooleanExtra("isVip", false) ?: false
    }

    /**
     * The result is not used here; ActivityAdListener rebuilds the banner only when the ad closes.
     */
    private fun loadBannerAd() {
        if (isVipUser()) return
        AdManager.getInstance().loadAd(getPlacementId(), ActivityAdListener(this))
    }

    /**
     * Sends a local "action_alarm_act" broadcast with "act" set to the action; null or empty
     * params add no extras.
     */
    private fun broadcastAction(action: String, params: Map<String, String>? = null) {
        Intent("action_alarm_act").apply {
            putExtra("act", action)
            params?.takeIf { it.isNotEmpty() }?.forEach { putExtra(it.key, it.value) }
            LocalBroadcastManager.getInstance(this@AthkarAlarmActivity).sendBroadcast(this)
        }
    }

    private fun registerActionReceiver() {
        val filter = IntentFilter().apply {
            addAction("action_sound_finish")
            addAction("action_close_azan_finish")
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, filter)
    }

    /**
     * Clears every child of the pager's parent container, collapses its constraint height and
     * margins to zero, and hides it.
     */
    private fun removeBottomBanner() {
        (bannerPager?.parent as? ViewGroup)?.apply {
            removeAllViews()
            (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                height = 0
                bottomMargin = 0
                topMargin = 0
            }
            visibility = View.INVISIBLE

        }
        // The detached pager is dropped, so the next setup builds and adds a new one.
        bannerPager = null
    }

    private fun logClick(source: String) {
        val intent = intent ?: return
        val id = intent.getStringExtra("id").orEmpty()
        val cardType = intent.getStringExtra("card_type").orEmpty()
        val itemId = intent.getStringExtra("item_id").orEmpty()

        AthkarAlarmStat.reportClick(id, source, cardType, itemId)
    }
    private fun logShow() {
        val intent = intent ?: return
        val id = intent.getStringExtra("id").orEmpty()
        val cardType = intent.getStringExtra("card_type").orEmpty()
        val itemId = intent.getStringExtra("item_id").orEmpty()

        AthkarAlarmStat.reportShow(id, cardType, itemId)
    }

    /**
     * Used on screen-off and when the user turns out to be VIP. A null placement leaves out the
     * "ad" page, so only the "vip" page can remain.
     */
    private fun resetBanner() {
        removeBottomBanner()
        nativeAd = null
        setupBottomBanner(null)
    }

    /**
     * Cancels any pending run first, so at most one timeout is queued. The default is 60000 ms;
     * onCreate passes 300000 (five minutes).
     */
    private fun restartTimeout(timeoutMillis: Long = 60000L) {
        if (!autoClose) {
            return
        }
        handler.removeCallbacks(timeoutRunnable)
        handler.postDelayed(timeoutRunnable, timeoutMillis)
    }


    private fun shareAthkar() {
        AppLauncher.launch(this) {
            Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, buildShareText())
                type = "text/plain"
            }.let(::startActivity)
        }
    }

    /**
     * Runs only when the back-ad switch is on and, for a VIP user, only when VIP ads are enabled.
     * Elapsed time is measured from AdTimeRecorder's start time and truncated to Int.
     */
    private fun showBackAd() {
        if (!AdControlManager.isBackAdEnabled()) return
        if (isVipUser() && !AdControlManager.isVipAdEnabled()) return
        StatEvent.create("ad_into_app").params("type", "back_app").params("from", "athkar_full_screen").report()
        backAdController?.showAd(
            this,
            elapsedTime = (System.currentTimeMillis() - AdTimeRecorder.getStartTime()).toInt(),
            scene = "athkar_alarm_show_back_ad"
        )
    }

    /**
     * The action marks auto-close versus manual opens. For card type "athkar" it adds jump_to and
     * type, where id "2" gives 1 and anything else gives 0. card_type is always copied, even when
     * null.
     */
    private fun openMainActivity(isLaunchedByAutoClose: Boolean) {
        val intent = Intent(this, MainActivity::class.java).apply {
            action = if (isLaunchedByAutoClose) "alarm_card_launch_auto" else "alarm_card_launch"
            this@AthkarAlarmActivity.intent?.also {
                val cardType = it.getStringExtra("card_type")
                if ("athkar" == cardType) {
                    putExtra("jump_to", cardType)
                    val id = it.getStringExtra("id").orEmpty()
                    putExtra("type", if ("2" == id) 1 else 0)
                }
                putExtra("card_type", cardType)
            }
        }
        AppLauncher.launch(this) {
            ActivityStarter.start(this, intent)
            showBackAd()
        }
    }

    private fun openVipPage() {
        val intent = Intent(this, MainActivity::class.java).apply {
            action = "alarm_card_launch"
            putExtra("jump_to", "vip")
        }
        AppLauncher.launch(this) {
            ActivityStarter.start(this, intent)
            showBackAd()
        }
    }

    /**
     * Does nothing without an intent; otherwise asks, over the local broadcast, for playback to
     * stop.
     */
    private fun stopSound() {
        intent ?: return
        Intent("action_alarm_act").apply {
            putExtra("act", "act_stop_sound")
            LocalBroadcastManager.getInstance(this@AthkarAlarmActivity).sendBroadcast(this)
        }
    }


    /**
     * The locale name may be null and is passed unchanged to both the activity and the application
     * context.
     */
    private fun applyLocale() {
        intent?.getStringExtra("localeName").also {
            LocaleHelper.setLocale(this, it)
            LocaleHelper.setLocale(application, it)
        }
    }

    private fun updateSoundButton(intent: Intent?) {
        findViewById<ImageView>(R.id.iv_sound).isEnabled =
            intent?.getBooleanExtra("play_sound", false) ?: false
    }


    /**
     * Page list: "ad" for a non-VIP user with a non-empty placement, and "vip" when the intent is
     * not marked VIP. For example, a non-VIP user with no ready ad gets ["vip"]. An empty list
     * creates no pager and moves the share button up to 76 dp. An existing pager is refreshed;
     * otherwise a new one is added to the container at 80 dp.
     */
    private fun setupBottomBanner(placementId: String?) {
        val items = mutableListOf<String>()
        if (!isVipUser() && !placementId.isNullOrEmpty()) {
            items.add("ad")
        }

        if (!isVipIntent()) {
            items.add("vip")
        }
        if (items.isEmpty()) {
            bannerPager = null
            (findViewById<Button>(R.id.athkar_share).layoutParams as? ConstraintLayout.LayoutParams)
                ?.bottomMargin = ViewUtils.dp2px(76)
            return
        }
        if (bannerPager != null) {
            bannerPager!!.refreshData(items)
        } else {
            bannerPager = BannerViewPager<String>(this).apply {
                setAdapter(object : BaseBannerAdapter<String>() {
                    override fun bindData(
                        holder: BaseViewHolder<String>?,
                        data: String?,
                        position: Int,
                        pageSize: Int
                    ) {
                        val container = holder?.findView<ViewGroup>(R.id.frame_layout) ?: return
                        // "data" holds the page key, either "ad" or "vip".
                        val view = (if (data == "ad") {
                            // Fetches a ready ad at bind time, which also replaces nativeAd, so
                            // the sizing below depends on that fetch.
                            createNativeAdView(placementId)
                        } else {
                            createVipBanner()
                        }) ?: return
                        // Native ads get an 80 dp page and banner ads a 56 dp vertically centered
                        // one; the VIP page uses 80 dp.
                        if (view is NativeAdView) {
                            if (nativeAd is INativeAd) {
                                container.addView(
                                    view,
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewUtils.dp2px(80)
                                )
                            }
                            if (nativeAd is IBannerAd) {
                                container.addView(
                                    view,
                                    FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewUtils.dp2px(56)
                                    ).apply {
                                        gravity = Gravity.CENTER_VERTICAL
                                    }
                                )
                            }
                        } else {
                            container.addView(
                                view,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewUtils.dp2px(80)
                            )
                        }
                    }

                    override fun getLayoutId(viewType: Int): Int {
                        return R.layout.empty_frame_layout
                    }
                })
                // Tying the pager to the activity lifecycle lets it start and stop auto-play;
                // pages turn every 5 s with a 400 ms scroll.
                setLifecycleRegistry(lifecycle)
                setAutoPlay(true)
                setInterval(5000)
                setScrollDuration(400)
                setIndicatorVisibility(View.INVISIBLE)
                create(items)
            }

            bannerPager?.also {
                findViewById<FrameLayout>(R.id.container).apply { visibility = View.VISIBLE }.addView(
                    it,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewUtils.dp2px(80)
                )
            }
        }
    }
    private fun loadAutoClosePref() {
        // Defaults to true when the config has no value.
        autoClose = RemoteConfig.getConfig("buss", "athkar_alarm").getBoolean("auto_close", true)
    }

    private fun onOkClicked() {
        finishAndLaunch(false)
        logClick("ok")
    }

    /**
     * Opens the main screen only when AppLauncher.shouldLaunchApp() is true, but always finishes
     * and stops the sound.
     */
    private fun onCloseClicked() {
        AppLauncher.takeIf { it.shouldLaunchApp() }?.also {
            val intent = Intent(this, MainActivity::class.java).apply {
                action = "alarm_card_launch"
            }
            it.launch(this) {
                ActivityStarter.start(this, intent)
                showBackAd()
            }
        }
        finish()
        stopSound()
    }

    private fun finishAndLaunch(isLaunchedByAutoClose: Boolean) {
        openMainActivity(isLaunchedByAutoClose)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (!pendingActivityResult) return
        pendingActivityResult = false
        ActivityResultDispatcher.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Logs "back" before handling it; any exception thrown by the default back handling is printed
     * and swallowed.
     */
    override fun onBackPressed() {
        logClick("back")
        try {
            super.onBackPressed()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every click, including close, first restarts the one-minute timeout and then dispatches by
     * view id.
     */
    override fun onClick(v: View?) {
        restartTimeout()
        when (v?.id) {
            R.id.athkar_btn_ok -> onOkClicked()
            R.id.iv_close -> onCloseClicked()
            R.id.vip_banner -> openVipPage()
            R.id.iv_sound -> {
                findViewById<ImageView>(R.id.iv_sound).isEnabled = false
                stopSound()
            }
            R.id.athkar_share -> shareAthkar()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).apply {
            statusBarColor(android.R.color.transparent)
            init()
        }
        // These flags let the card appear over the keyguard, wake the screen and keep it on while
        // shown.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )

        // Set before setContentView so the inflated layout's strings use the requested locale.
        applyLocale()
        setContentView(R.layout.activity_athkar_alarm)
        loadAutoClosePref()
        applyIntentExtras()
        bindClickListeners()
        // The back ad is full screen and rewarded; it is built only when a back ad could be shown
        // to this user.
        if (!isVipUser() || AdControlManager.isVipAdEnabled()) {
            backAdController =
                AthkarAdController(AdPlacements.backAdId(), isFullScreenAd = true, isRewardedAd = true)
        }
        registerActionReceiver()

        // The first timeout is five minutes; later clicks and sound events shorten it to one
        // minute.
        restartTimeout(300000)
    }

    /**
     * Cancels the timeout so it cannot run after destruction, sends two finish broadcasts, and
     * releases the receiver, the video and any native ad.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver)
        handler.removeCallbacks(timeoutRunnable)

        broadcastAction("act_notify_finish")
        Intent("action_alarm_act").apply {
            putExtra("act", "act_alarm_activity_finish")
            LocalBroadcastManager.getInstance(this@AthkarAlarmActivity).sendBroadcast(this)
        }
        screenReceiver?.let { unregisterReceiver(it) }
        closeVideoView()
        (nativeAd as? INativeAd)?.destroy()
        nativeAd = null
    }

    /**
     * Only the sound icon follows a new intent; the title, background and other extras stay as
     * first shown.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        updateSoundButton(intent)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    /**
     * VIP status may change while the card is in the background, so resuming as VIP removes the ad
     * page. On API 27, an IllegalArgumentException from super.onResume is answered with
     * ViewUtils.fixOrientation.
     */
    override fun onResume() {
        try {
            super.onResume()
            if (isVipUser()) resetBanner()
            resumed = true
        } catch (e: Exception) {
            LogUtil.e("AlarmCardActivity", "onResume error, " + e)
            if (e is IllegalArgumentException && Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                ViewUtils.fixOrientation(this)
            }
        }
    }

    /**
     * The card counts as shown on its first focus, not on creation; the broadcast carries the id,
     * or "" when it is missing.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && !athkarShowLogged) {
            athkarShowLogged = true
            logShow()
            val id = intent.getStringExtra("id").orEmpty()
            broadcastAction("act_athkar_show", mapOf("id" to id))
        }
    }

    /**
     * A non-empty video path inflates the video stub, sizes the view from the extras (default
     * 900x1600) and loops playback. Otherwise a Flutter asset path is resolved to its lookup key
     * and loaded by Glide from android_asset. With neither extra, no background is set.
     */
    private fun setupBackground() {
        val videoPath = intent?.getStringExtra("video_path")
        if (!videoPath.isNullOrEmpty()) {
            findViewById<ViewStub>(R.id.video_container_stub).inflate()
            val videoWidth = getIntExtraOr("video_width", 900)
            val videoHeight = getIntExtraOr("video_height", 1600)
            findViewById<AlarmVideoView>(R.id.video_view).apply {
                setVideoSize(videoWidth, videoHeight)
                setVideoPath(videoPath)
                setOnPreparedListener { startLoopingPlayer(it) }
            }
            findViewById<AlarmVideoView>(R.id.video_view).also { videoView = it }
        } else {
            val assetPath = intent?.getStringExtra("background") ?: return
            val flutterLoader = FlutterInjector.instance().flutterLoader()
            val key = flutterLoader.getLookupKeyForAsset(assetPath)
            val uri = Uri.parse("file:///android_asset/$key")
            Glide.with(this).load(uri)
                .into(BackgroundTarget(this, findViewById(R.id.alarm_root_view)))
        }
    }

    /**
     * Non-VIP layout only: the banner container gets 80 dp height with a 10 dp bottom margin, and
     * the share button a 16 dp margin.
     */
    private fun adjustLayoutMargins() {
        if (isVipUser()) return
        (findViewById<FrameLayout>(R.id.container).layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            height = ViewUtils.dp2px(80)
            bottomMargin = ViewUtils.dp2px(10)
        }
        (findViewById<Button>(R.id.athkar_share).layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            bottomMargin = ViewUtils.dp2px(16)
        }
    }

    private fun applyCoverColor() {
        val coverColor =
            intent?.getStringExtra("cover_color") ?: return
        // The extra must be a string that Color.parseColor accepts, such as "#RRGGBB".
        findViewById<View>(R.id.iv_cover).background = ColorDrawable(Color.parseColor(coverColor))
    }

    /**
     * Skipped for VIP users. When the controller allows an ad, a ready placement is stored for the
     * banner; otherwise a load starts. The receiver drops the ad page on screen-off and retries a
     * load when the network returns while no ad is held.
     */
    private fun setupAdBanner() {
        if (isVipUser()) return

        val placeId = getPlacementId()
        val adController = AthkarAdController(placeId)
        AdStat.report(AdPlacements.nativeBannerId(), "start", null)
        Log.e("addBottomBanner", "adController.canShowAd() = ${adController.canShowAd()}")

        if (adController.canShowAd()) {
            val adPlacementId = adController.getAdPlacementId(true)
            Log.e("addBottomBanner", "adPlacementId = ${adPlacementId}")

            if (adPlacementId.isNullOrEmpty()) {
                loadBannerAd()
            } else {
                this.adPlacementId = adPlacementId
            }

            screenReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    when (intent?.action) {
                        Intent.ACTION_SCREEN_OFF -> resetBanner()
                        ConnectivityManager.CONNECTIVITY_ACTION -> {
                            if (NetworkUtils.isNetworkAvailable(this@AthkarAlarmActivity) && nativeAd == null) loadBannerAd()
                        }
                    }
                }
            }.apply {
                registerReceiver(this, IntentFilter().apply {
                    addAction(Intent.ACTION_SCREEN_OFF)
                    addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                })
            }
        }
    }

    /**
     * Returns null without a placement or a ready ad. A native ad is bound to the inflated ad
     * layout, reports a shown event once and a success stat each time; that stat names the
     * placement only when it differs from the native banner id. A banner ad is bound to a new
     * NativeAdView.
     */
    private fun createNativeAdView(placeId: String?): NativeAdView? {
        placeId ?: return null

        nativeAd = AdManager.getInstance().getReadyAd(placeId, false)
        nativeAd?.let {

            if (nativeAd is INativeAd) {
                val view = View.inflate(this, R.layout.alarm_ad_layout, null)
                val adView = (view as? NativeAdView)
                if (nativeAd!!.getAdSource() == "admob" && adView != null) {
                    adView.setOnAdActionListener { applyAdAction(it) }
                }
                (nativeAd as INativeAd).bindAdView(this, adView)
                if (!adDisplayReported) {
                    adDisplayReported = true
                    AthkarAdController.reportAdShown(AdPlacements.nativeBannerId())
                }
                AdStat.report(
                    AdPlacements.nativeBannerId(),
                    "succ",
                    null,
                    if (placeId == AdPlacements.nativeBannerId()) null else placeId
                )
                return adView
            }
            if (nativeAd is IBannerAd) {
                val adView = NativeAdView(this)
                (nativeAd as IBannerAd).bindBannerView(this, adView)
                return adView
            }
        }
        return null
    }

    private fun getIntExtraOr(key: String, default: Int): Int {
        return intent?.getIntExtra(key, default) ?: default
    }

    /**
     * Picks one of the first five texts at random (index 0 to 4), so each list needs at least five
     * entries. The share string is formatted from the morning or evening label, that text and the
     * share link.
     */
    private fun buildShareText(): String {
        val isMorning = isMorningAthkar()
        val randomIndex = (0 until 5).random()
        val text = if (isMorning) {
            AthkarTexts.morningTexts()[randomIndex]
        } else {
            AthkarTexts.eveningTexts()[randomIndex]
        }
        val remind = if (isMorning) getString(R.string.morning) else getString(R.string.evening)
        val url = "https://link.example/appshare"
        return getString(R.string.athkar_share_text, remind, text, url)
    }

    /**
     * Clicks on the VIP page go to onClick, which opens the VIP page when the view id is
     * vip_banner.
     */
    private fun createVipBanner(): ViewGroup? {
        return (View.inflate(this, R.layout.layout_vip_banner, null) as? ViewGroup)?.apply {
            setOnClickListener(this@AthkarAlarmActivity)
        }
    }

}
