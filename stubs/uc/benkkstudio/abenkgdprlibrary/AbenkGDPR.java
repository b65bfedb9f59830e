// Stand-in for the AbenkGDPR consent library: an ad request holds only the consent extras, none here.
package uc.benkkstudio.abenkgdprlibrary;

import android.content.Context;
import android.os.Bundle;

public class AbenkGDPR {
    public static Bundle getAdRequest(Context context) {
        return new Bundle();
    }
}
