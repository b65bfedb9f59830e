// Stand-in for the BSMob ad library: shows no ad, and logs one line for each load and show.
package com.benkkstudio.bsmob;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class BSMob {
    private final String unitId;

    private BSMob(String unitId) {
        this.unitId = unitId;
    }

    public void load() {
        Log.i("BSMob", "load " + unitId);
    }

    public void show() {
        Log.i("BSMob", "show " + unitId);
    }

    public static class AdmobInterstitial {
        private String unitId;

        public AdmobInterstitial(Activity activity) {
        }

        public AdmobInterstitial setAdRequest(Bundle adRequest) {
            return this;
        }

        public AdmobInterstitial setIntersttitialId(String unitId) {
            this.unitId = unitId;
            return this;
        }

        public AdmobInterstitial repeatRequest(boolean repeat) {
            return this;
        }

        public BSMob build() {
            return new BSMob(unitId);
        }
    }
}
