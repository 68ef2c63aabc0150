// Stand-in for the mediation SDK's api.init.slot.MediationAdSlot (outside code, not served by any registry): the slot a load is made for.
package com.bytedance.sdk.openadsdk.mediation.api.init.slot;

public class MediationAdSlot {
}
