/*
 * Starts the alarm card Activity from an intent carrying its text, colour, background asset and
 * sound extras, after a native ad for the card's placement has been loaded, and checks what the
 * card shows and does. The background is decoded off the main thread, so the test polls and idles
 * the looper until it becomes a bitmap. Five seconds of looper time move the carousel from the ad
 * page to the VIP page. Pressing OK must open MainActivity with athkar jump extras, finish the
 * card and show the back ad, and destroying the card sends three local act broadcasts in order.
 */
package com.sylalor.athkar.alarm_card

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.adsdk.ads.AdManager
import com.adsdk.ads.listener.AdLoadListener
import com.app.base.ads.AdPlacements
import com.sylalor.athkar.R
import com.sylalor.athkar.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** J1: the alarm card as the app starts it, with an ad already loaded for its carousel. */
@RunWith(RobolectricTestRunner::class)
class AthkarAlarmJobTest {
    /**
     * Asks for the ready native ad with true after each test so the ad loaded here is not left for
     * later tests.
     */
    @After
    fun dropAds() {
        AdManager.getInstance().getReadyAd(AdPlacements.nativeBannerId(), true)
    }

    @Test
    fun cardShowsExtrasAndOkOpensTheApp() {
        val app = RuntimeEnvironment.getApplication()
        val acts = mutableListOf<String>()
        // The card reports its actions as local broadcasts on action_alarm_act with an act extra;
        // collecting them lets the end of the test check their order.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                acts += intent.getStringExtra("act")!!
            }
        }, IntentFilter("action_alarm_act"))
        // Loading before the card starts gives its placement a ready ad, so the carousel's first
        // page is the ad; idling lets the load finish.
        AdManager.getInstance().loadAd(AdPlacements.nativeBannerId(), object : AdLoadListener {
            override fun onAdLoaded(placeId: String) {}
            override fun onAdClosed() {}
        })
        shadowOf(Looper.getMainLooper()).idle()

        val intent = Intent(app, AthkarAlarmActivity::class.java)
            .putExtra("title", "Morning athkar").putExtra("subtitle", "Start your day with remembrance")
            .putExtra("btn_text_ok", "Read now").putExtra("id", "1").putExtra("card_type", "athkar")
            .putExtra("item_id", "7").putExtra("play_sound", true).putExtra("cover_color", "#80203040")
            .putExtra("background", "assets/images/alarm_bg.png")
        // setup() runs create, start, postCreate, resume and visible, and the window focus change
        // is sent on top of that.
        val controller = Robolectric.buildActivity(AthkarAlarmActivity::class.java, intent).setup().windowFocusChanged(true)
        val card = controller.get()
        val root = card.findViewById<View>(R.id.alarm_root_view)
        // Glide decodes the Flutter asset off the main thread.
        repeat(200) { if (root.background !is BitmapDrawable) Thread.sleep(10).also { shadowOf(Looper.getMainLooper()).idle() } }
        val background = (root.background as BitmapDrawable).bitmap
        fun text(id: Int) = card.findViewById<TextView>(id).text.toString()
        // cover_color includes alpha, and the cover's ColorDrawable keeps it as 0x80203040.
        val cover = (card.findViewById<View>(R.id.iv_cover).background as ColorDrawable).color
        val page1 = texts(card.findViewById(R.id.container))
        // Five seconds of looper time advance the carousel from the ad page to the VIP page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val page2 = texts(card.findViewById(R.id.container))
        println("title=${text(R.id.tv_title)} | subtitle=${text(R.id.tv_adhan)} | button=${text(R.id.athkar_btn_ok)}")
        println("cover=#${Integer.toHexString(cover)} sound button enabled=${card.findViewById<ImageView>(R.id.iv_sound).isEnabled}")
        println("background=${background.width}x${background.height} bitmap, pixel #${Integer.toHexString(background.getPixel(0, 0))}")
        println("carousel page 1=$page1, after 5 s page 2=$page2")
        assertEquals("Morning athkar", text(R.id.tv_title))
        assertEquals("Start your day with remembrance", text(R.id.tv_adhan))
        assertEquals("Read now", text(R.id.athkar_btn_ok))
        assertEquals(0x80203040.toInt(), cover)
        // Checks the first pixel of the decoded bitmap against a fixed colour, showing that the
        // background extra was used.
        assertEquals(0xFF5E35B1.toInt(), background.getPixel(0, 0))
        assertTrue(page1.contains("Ad: athkar_alarm_native"))
        assertTrue(page2.contains(card.getString(R.string.alarm_vip_banner)))

        card.findViewById<View>(R.id.athkar_btn_ok).performClick()
        // nextStartedActivity returns the intent the card passed to startActivity.
        val started = shadowOf(card).nextStartedActivity
        println("OK -> ${started.component?.shortClassName} action=${started.action} jump_to=${started.getStringExtra("jump_to")} type=${started.getIntExtra("type", -1)}; finishing=${card.isFinishing}")
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertEquals("alarm_card_launch", started.action)
        assertEquals("athkar", started.getStringExtra("jump_to"))
        // id "1" gives type 0; the rules test checks that id "2" gives 1.
        assertEquals(0, started.getIntExtra("type", -1))
        assertTrue(card.isFinishing)
        // The card readied its back ad when it was made; leaving shows it.
        val backAd = ShadowLog.getLogsForTag("AdStat").map { it.msg }.filter { it.startsWith(AdPlacements.backAdId()) }
        println("back ad: $backAd")
        assertTrue(backAd.single().startsWith("${AdPlacements.backAdId()} show "))

        // Local broadcasts are delivered through the main looper, so idling after destroy lets the
        // receiver collect all three before the list is read.
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        println("local broadcasts: $acts")
        assertEquals(listOf("act_athkar_show", "act_notify_finish", "act_alarm_activity_finish"), acts)
    }

    /**
     * Collects the text of every TextView under a view depth-first, so a page's content can be
     * checked without knowing its layout.
     */
    private fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString())
        else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
}
