// Stand-in for the mediation SDK's MediationExpressConfig (outside code, not served by any registry): enabled, ratio and flag of an express ad.
package com.bytedance.sdk.openadsdk.mediation.api;

public class MediationExpressConfig {
    private final boolean enabled;
    private final float ratio;
    private final boolean flag;

    private MediationExpressConfig(Builder b) {
        enabled = b.enabled;
        ratio = b.ratio;
        flag = b.flag;
    }

    public boolean isEnabled() { return enabled; }
    public float getRatio() { return ratio; }
    public boolean isFlag() { return flag; }

    public static class Builder {
        private boolean enabled;
        private float ratio;
        private boolean flag;

        public Builder setEnabled(boolean enabled) { this.enabled = enabled; return this; }
        public Builder setRatio(float ratio) { this.ratio = ratio; return this; }
        public Builder setFlag(boolean flag) { this.flag = flag; return this; }
        public MediationExpressConfig build() { return new MediationExpressConfig(this); }
    }
}
