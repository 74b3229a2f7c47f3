/* Stand-in for the YSDK (Tencent app-store SDK) ImmersiveIconApi (outside code; host service, no-op): members this project calls only. */
package com.tencent.ysdk.module.immersiveicon;

public class ImmersiveIconApi {
    private static final ImmersiveIconApi INSTANCE = new ImmersiveIconApi();

    public static ImmersiveIconApi getInstance() {
        return INSTANCE;
    }

    public void performFeature(String feature) {
    }
}
