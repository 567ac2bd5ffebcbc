package pritevo.cambridge.international.academy.motihari.parser;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import pritevo.cambridge.international.academy.motihari.constants.AppURL;
import pritevo.cambridge.international.academy.motihari.helper.AsyncLoader;

/**
 * This class sends the push registration id of the device to the server.
 */
public class SendGcmParser {
    private static final String SEND_GCM_PARSER = "SEND_GCM_PARSER";

    public SendGcmParser(Context context) {
    }

    /**
     * This method registers the push registration id for the login ids of all students of the user.
     */
    public void sendGCMDetails(ArrayList<String> loginIdList, String registrationId, String deviceId) {
        String url = AppURL.HTTP_LOGIN + "SID=" + AppURL.SID_GCM + "&InstId=" + AppURL.INST_Id
                + "&LoginIds=" + Uri.encode(TextUtils.join(",", loginIdList))
                + "&RegId=" + Uri.encode(registrationId) + "&DeviceId=" + Uri.encode(deviceId);
        AsyncLoader.load(url, new AsyncLoader.AsyncLoaderListener() {
            @Override
            public void asyncLoaderDidReceiveData(String data) {
                Log.d(SEND_GCM_PARSER, "Registration id sent: " + data);
            }

            @Override
            public void asyncLoaderDidReceiveError(AsyncLoader.Status status) {
                Log.d(SEND_GCM_PARSER, "Registration id not sent: " + status);
            }
        });
    }
}
