package com.brabedex.app;

import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Full-screen player for one stream: the "stream_url" extra plays in a VideoView under the
 * "stream_title" extra. ChannelAdapter also sends "stream_Type", which a VideoView does not need.
 */
public class PlayerActivity extends base.BaseActivity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_player);

        videoView = findViewById(R.id.video_view);
        ((TextView) findViewById(R.id.stream_title)).setText(getIntent().getStringExtra("stream_title"));

        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("stream_url")));
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }
}
