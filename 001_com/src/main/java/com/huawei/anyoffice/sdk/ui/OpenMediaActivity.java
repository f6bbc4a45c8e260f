package com.huawei.anyoffice.sdk.ui;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/** Plays a sandbox video or audio file (extras "filePath", "fileType"); closes at its end. */
public class OpenMediaActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        VideoView video = new VideoView(this);
        video.setMediaController(new MediaController(this));
        setContentView(video);
        String path = getIntent().getStringExtra("filePath");
        if (path == null)
        {
            finish();
            return;
        }
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                finish();
            }
        });
        video.setVideoPath(path);
        video.start();
    }
}
