/*
 * Checks the alarm card's rules one at a time by launching AthkarAlarmActivity with chosen extras
 * and reading what it starts, broadcasts and shows. The tests share a receiver for act broadcasts,
 * a helper that loads an ad and idles the looper, and one that writes switches into
 * SharedPreferences files named group.key. Covered are the morning or evening choice from id, the
 * placement the carousel uses, dropping the ad page on screen-off, VIP handling and the back ad,
 * the auto-close timeout, sound controls, closing under a locked keyguard, and the looping cover
 * video. After each test VIP is turned off and ready ads are taken for the three placements used.
 */
package com.sylalor.athkar.alarm_card

import android.app.Activity
import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.adsdk.ads.AdManager
import com.adsdk.ads.listener.AdLoadListener
import com.app.base.ads.AdPlacements
import com.app.base.alarm.AthkarTexts
import com.app.base.utils.ViewUtils
import com.app.base.utils.VipChecker
import com.moslem.feature.ad.mediator.publish.NativeAdView
import com.sylalor.athkar.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AthkarAlarmRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * looper and broadcasts are getters, so each use fetches the current shadow or manager.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())
    private val broadcasts get() = LocalBroadcastManager.getInstance(app)
    /**
     * Filled by the receiver registered in listen(); JUnit makes a new instance per test, so it
     * starts empty.
     */
    private val acts = mutableListOf<String>()
    private val native = AdPlacements.nativeBannerId()
    private val back = AdPlacements.backAdId()

    @Before
    fun listen() = broadcasts.registerReceiver(object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            acts += intent.getStringExtra("act")!!
        }
    }, IntentFilter("action_alarm_act"))

    @After
    fun reset() {
        VipChecker.setVip(false)
        // Takes any ready ad for the three placements these tests load, so none carries over to
        // the next test.
        listOf(native, back, "athkar_alarm_banner").forEach { AdManager.getInstance().getReadyAd(it, true) }
    }

    /**
     * Booleans and Ints keep their type and everything else goes in as its string form, so ids
     * reach the card as strings; paused=true pauses the card after setup.
     */
    private fun launch(vararg extras: Pair<String, Any>, paused: Boolean = false): AthkarAlarmActivity {
        val intent = Intent(app, AthkarAlarmActivity::class.java)
        for ((k, v) in extras) if (v is Boolean) intent.putExtra(k, v) else if (v is Int) intent.putExtra(k, v) else intent.putExtra(k, "$v")
        val controller = Robolectric.buildActivity(AthkarAlarmActivity::class.java, intent).setup()
        if (paused) controller.pause()
        return controller.get()
    }

    private fun load(placeId: String) {
        AdManager.getInstance().loadAd(placeId, object : AdLoadListener {
            override fun onAdLoaded(placeId: String) {}
            override fun onAdClosed() {}
        })
        looper.idle()
    }

    /**
     * Writes one Int or Boolean into the preferences file named group.key and commits
     * synchronously, so the next read already sees it.
     */
    private fun config(group: String, key: String, name: String, value: Any) = app.getSharedPreferences("$group.$key", 0).edit()
        .apply { if (value is Int) putInt(name, value) else putBoolean(name, value as Boolean) }.commit()

    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()

    /**
     * Pops the next started intent, so successive calls return later starts or null.
     */
    private fun started(a: Activity): Intent? = shadowOf(a).nextStartedActivity

    @Test
    fun idTwoIsEveningEverythingElseMorning() {
        // Only id "2" is evening; "1" and an empty id both give morning.
        for ((id, evening) in listOf("2" to true, "1" to false, "" to false)) {
            val a = launch("id" to id, "card_type" to "athkar")
            click(a, R.id.athkar_share)
            val share = started(a)!!
            val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
            val label = a.getString(if (evening) R.string.evening else R.string.morning)
            assertEquals(Intent.ACTION_SEND, share.action)
            // The shared text starts with the morning or evening label, ends with the share link
            // and contains one of the matching athkar texts.
            assertTrue(text, text.startsWith(label) && text.endsWith("https://link.example/appshare"))
            assertTrue(text, (if (evening) AthkarTexts.eveningTexts() else AthkarTexts.morningTexts()).any { text.contains(it) })
            click(a, R.id.athkar_btn_ok)
            // OK passes type 1 for evening and 0 for morning.
            assertEquals(if (evening) 1 else 0, started(a)!!.getIntExtra("type", -1))
        }
        // Only athkar cards tell MainActivity where to jump.
        val prayer = launch("id" to "2", "card_type" to "prayer")
        click(prayer, R.id.athkar_btn_ok)
        val main = started(prayer)!!
        assertEquals("prayer", main.getStringExtra("card_type"))
        // A prayer card passes its card_type through and sets neither jump_to nor type.
        assertFalse(main.hasExtra("jump_to") || main.hasExtra("type"))
    }

    @Test
    fun placementFollowsReplaceFlagAndReadyAd() {
        // With no replace flag set, the card uses the native banner placement.
        assertEquals(native, AthkarAlarmActivity.getPlacementId())
        // Nothing ready: the card starts a load and shows only the VIP page.
        val a = launch()
        // The card started a load because none was ready, so an ad is ready afterwards while the
        // page shown is still the VIP page.
        assertNotNull(AdManager.getInstance().getReadyAd(native, false))
        assertEquals(R.id.vip_banner, a.findViewById<ViewGroup>(R.id.frame_layout).getChildAt(0).id)

        // Setting replace to 1 in app_ad_control.replace_native_banner switches the placement to
        // athkar_alarm_banner.
        config("app_ad_control", "replace_native_banner", "replace", 1)
        assertEquals("athkar_alarm_banner", AthkarAlarmActivity.getPlacementId())
        load("athkar_alarm_banner")
        val b = launch()
        val banner = b.findViewById<ViewGroup>(R.id.frame_layout).getChildAt(0)
        assertTrue(banner is NativeAdView)
        // The ad from that placement is shown as a NativeAdView 56 dp high.
        assertEquals(ViewUtils.dp2px(56), banner.layoutParams.height)
    }

    @Test
    fun screenOffDropsTheAdPageAndKeepsTheVipPage() {
        load(native)
        val a = launch()
        val container = a.findViewById<ViewGroup>(R.id.container)
        assertTrue(container.findViewById<ViewGroup>(R.id.frame_layout).getChildAt(0) is NativeAdView)
        // ACTION_SCREEN_OFF goes through the system broadcast path, not the local manager, and
        // idling delivers it.
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        looper.idle()
        assertEquals(View.VISIBLE, container.visibility)
        // The container stays visible and laid out, with the VIP page left as its first child.
        assertTrue(container.height > 0)
        assertEquals(R.id.vip_banner, container.findViewById<ViewGroup>(R.id.frame_layout).getChildAt(0).id)
    }

    /** What AdStat reported of the back ad; a card readies that ad itself when it is made. */
    private fun backAdReports() = ShadowLog.getLogsForTag("AdStat").map { it.msg.substringBefore(" error") }.filter { it.startsWith(back) }

    @Test
    fun vipUserGetsNoAdsOthersGetVipPageAndBackAd() {
        VipChecker.setVip(true)
        // Both VipChecker and the isVip extra are set for the VIP case.
        val vip = launch("isVip" to true)
        assertNull(AdManager.getInstance().getReadyAd(native, false))
        // A VIP card loads no native ad, leaves the container empty and sets the share button's
        // bottom margin to 76 dp.
        assertEquals(0, vip.findViewById<ViewGroup>(R.id.container).childCount)
        assertEquals(ViewUtils.dp2px(76), (vip.findViewById<View>(R.id.athkar_share).layoutParams as ViewGroup.MarginLayoutParams).bottomMargin)
        click(vip, R.id.athkar_btn_ok)
        assertEquals("no back ad for VIP", listOf<String>(), backAdReports())

        VipChecker.setVip(false)
        val user = launch()
        // Tapping the VIP page opens the app's launch action with jump_to vip, and leaving the
        // card shows the back ad.
        click(user, R.id.vip_banner)
        val page = started(user)!!
        assertEquals("alarm_card_launch", page.action)
        assertEquals("vip", page.getStringExtra("jump_to"))
        assertEquals("back ad shown on leaving", listOf("$back show"), backAdReports())

        // Turning back_ad off in app_ad_control.athkar_alarm_ad stops a later OK from adding
        // another back-ad report.
        config("app_ad_control", "athkar_alarm_ad", "back_ad", false)
        click(launch(), R.id.athkar_btn_ok)
        assertEquals("back ad switched off", listOf("$back show"), backAdReports())
    }

    @Test
    fun timeoutOpensAppOnlyForResumedNonVip() {
        val front = launch()
        // Five minutes of looper time reach the timeout: a resumed non-VIP card starts the app
        // with the auto action and finishes.
        looper.idleFor(Duration.ofMinutes(5))
        assertEquals("alarm_card_launch_auto", started(front)!!.action)
        assertTrue(front.isFinishing)

        val paused = launch(paused = true)
        looper.idleFor(Duration.ofMinutes(5))
        VipChecker.setVip(true)
        val vip = launch()
        looper.idleFor(Duration.ofMinutes(5))
        // The paused card and the VIP card also finish at the timeout but start nothing.
        for (a in listOf(paused, vip)) {
            assertNull(started(a))
            assertTrue(a.isFinishing)
        }

        // With auto_close false in buss.athkar_alarm, ten minutes pass and the card stays open.
        config("buss", "athkar_alarm", "auto_close", false)
        val stays = launch()
        looper.idleFor(Duration.ofMinutes(10))
        assertFalse(stays.isFinishing)
    }

    @Test
    fun soundBroadcastsAndButtons() {
        val a = launch("play_sound" to true)
        val sound = a.findViewById<View>(R.id.iv_sound)
        assertTrue(sound.isEnabled)
        // action_sound_finish, sent through the local manager, disables the sound button.
        broadcasts.sendBroadcast(Intent("action_sound_finish"))
        looper.idle()
        assertFalse(sound.isEnabled)
        // The finished sound restarts the timeout at 60 s.
        looper.idleFor(Duration.ofSeconds(60))
        assertTrue(a.isFinishing)

        val b = launch("play_sound" to true)
        // Tapping the sound button sends act_stop_sound and disables the button.
        click(b, R.id.iv_sound)
        looper.idle()
        assertFalse(b.findViewById<View>(R.id.iv_sound).isEnabled)
        assertEquals(listOf("act_stop_sound"), acts)
        // action_close_azan_finish finishes the card, and the last act is still act_stop_sound.
        broadcasts.sendBroadcast(Intent("action_close_azan_finish"))
        looper.idle()
        assertTrue(b.isFinishing)
        assertEquals("act_stop_sound", acts.last())
    }

    @Test
    fun closeStopsSoundAndOpensAppOnceUnlocked() {
        val a = launch()
        // With the keyguard unlocked, close sends act_stop_sound, starts the app and finishes the
        // card.
        click(a, R.id.iv_close)
        looper.idle()
        assertEquals("alarm_card_launch", started(a)!!.action)
        assertTrue(a.isFinishing)
        assertEquals(listOf("act_stop_sound"), acts)

        val keyguard = shadowOf(app.getSystemService(KeyguardManager::class.java))
        // With the keyguard locked, close finishes the card at once but starts the app only after
        // the keyguard reports unlocked, with no further call from the test.
        keyguard.setKeyguardLocked(true)
        val b = launch()
        click(b, R.id.iv_close)
        assertNull(started(b))
        assertTrue(b.isFinishing)
        keyguard.setKeyguardLocked(false)
        assertEquals("alarm_card_launch", started(b)!!.action)
    }

    @Test
    fun videoPathGivesLoopingCoverVideo() {
        val path = "/data/local/tmp/athkar.mp4"
        // The size extras go in as Ints, 900 by 1600, and the path is set on the view as given.
        val a = launch("video_path" to path, "video_width" to 900, "video_height" to 1600)
        val video = a.findViewById<AlarmVideoView>(R.id.video_view)
        val root = a.findViewById<View>(R.id.alarm_root_view)
        assertEquals(path, shadowOf(video).videoPath)
        // The video covers the card, keeping its 9:16 shape.
        assertTrue(video.measuredWidth >= root.width && video.measuredHeight >= root.height)
        // 900/1600 is 0.5625; the measured ratio must match within 0.01.
        assertEquals(900f / 1600, video.measuredWidth.toFloat() / video.measuredHeight, 0.01f)
        // Registers a 60000 ms media entry with no preparation delay for the path, so the shadow
        // player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(60000, 0))
        val player = MediaPlayer().apply { setDataSource(path); prepare() }
        // Feeding that player to the view's prepared listener shows the card sets it looping and
        // starts it.
        shadowOf(video).onPreparedListener.onPrepared(player)
        assertTrue(player.isLooping && player.isPlaying)
    }
}
