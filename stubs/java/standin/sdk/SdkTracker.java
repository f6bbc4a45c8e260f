package standin.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the tracker upload of libanyofficesdk (Tracker.nativeSend hands each event here):
 * the behaviour server is not here, so the uploads are recorded.
 */
public final class SdkTracker
{
    /** One upload: time, basic info, event JSON and tracker type. */
    public static final class Upload
    {
        public final String utc;

        public final String basicInfo;

        public final String event;

        public final int type;

        Upload(String utc, String basicInfo, String event, int type)
        {
            this.utc = utc;
            this.basicInfo = basicInfo;
            this.event = event;
            this.type = type;
        }
    }

    private static final List<Upload> UPLOADS = Collections.synchronizedList(new ArrayList<Upload>());

    private SdkTracker()
    {
    }

    public static void upload(String utc, String basicInfo, String event, int type)
    {
        UPLOADS.add(new Upload(utc, basicInfo, event, type));
    }

    public static List<Upload> uploads()
    {
        return new ArrayList<Upload>(UPLOADS);
    }

    public static void clear()
    {
        UPLOADS.clear();
    }
}
