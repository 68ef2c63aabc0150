// Stand-in for the mediation SDK's base of a mediation ad (outside code, not served by any registry): the unit's state, and a stand-in ad network that loads a banner and a second ad for the unit and reports the load.
package com.bytedance.sdk.openadsdk.mediation.core.qhk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.adapter.banner.PAGMBannerAd;
import com.bytedance.sdk.openadsdk.mediation.api.Hy;
import com.bytedance.sdk.openadsdk.mediation.api.iQ_2;
import com.bytedance.sdk.openadsdk.mediation.api.rdR.nZ.nZ;
import com.bytedance.sdk.openadsdk.mediation.core.Bp.mDV;
import com.bytedance.sdk.openadsdk.mediation.nZ.iQ;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class rdR {
    protected final Context bua;
    protected final String Fu;
    protected final long Bp_3;
    /** Loaded ads, and the ads handed out for showing. */
    protected final List<iQ> Wwt = new ArrayList<>();
    protected final List<iQ> wr_2 = new ArrayList<>();
    /** Destroyed. */
    protected final AtomicBoolean iQ_3 = new AtomicBoolean();
    protected final Map<String, Object> Zl = new HashMap<>();
    protected com.bytedance.sdk.openadsdk.mediation.core.Bp.rdR Hy_3;
    protected iQ_2 kPz_2;
    protected boolean qmJ;
    protected com.bytedance.sdk.openadsdk.mediation.qhk.nZ.qhk sUM;
    protected nZ hly;
    protected iQ mp;
    /** Time of the last load, and the number of loads. */
    protected long fO;
    protected int KC;

    public rdR(Context context, String unitId) {
        bua = context;
        Fu = unitId;
        Bp_3 = Long.parseLong(unitId);
    }

    public Hy zTw() {
        return mp == null ? null : new Hy(mp.getAdNetworkSlotId());
    }

    /** Destroys: later loads are refused and the loaded ads are dropped. */
    public void QJP() {
        iQ_3.set(true);
        Wwt.clear();
        sUM = null;
    }

    /** Show positions: the loaded ads' slots, in load order. */
    protected List<mDV> fIN() {
        List<mDV> positions = new ArrayList<>();
        for (iQ ad : Wwt) {
            positions.add(new mDV(ad.getAdNetworkSlotId(), ad.canAdReuse()));
        }
        return positions;
    }

    protected long KC() {
        return Bp_3;
    }

    /** Reuse enabled by the load config. */
    protected boolean UDw() {
        return hly != null && hly.reuse;
    }

    protected boolean kPz() {
        return !iQ_3.get();
    }

    /** The stand-in network: loads a banner and a second ad for the unit, then reports the load. */
    protected void mxJ() {
        KC++;
        fO = System.currentTimeMillis();
        Hy_3 = new com.bytedance.sdk.openadsdk.mediation.core.Bp.rdR(Fu + "_" + KC);
        Wwt.add(new PAGMBannerAd(Bp_3, Fu + "_banner", view(Fu + "_banner")));
        Wwt.add(new iQ(Bp_3, 3, Fu + "_native", view(Fu + "_native")));
        sUM.Bp();
    }

    private View view(String text) {
        TextView view = new TextView(bua);
        view.setText(text);
        return view;
    }

    protected List<iQ> ep() {
        return Wwt;
    }

    protected HashMap<String, iQ> Hy(List<iQ> ads) {
        HashMap<String, iQ> bySlot = new HashMap<>();
        for (iQ ad : ads) {
            bySlot.put(ad.getAdNetworkSlotId(), ad);
        }
        return bySlot;
    }

    /** Takes a pooled ad into this unit. */
    protected void rdR(iQ ad) {
        Wwt.add(ad);
    }

    protected void nZ(List<iQ> shown) {
        wr_2.addAll(shown);
    }

    /** Pools the ad for other units. */
    protected void qhk(iQ ad, String slotId) {
        com.bytedance.sdk.openadsdk.mediation.core.iQ.qhk.qhk.qhk().put(slotId, ad);
    }
}
