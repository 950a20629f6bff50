/*
 * Plays the anim_scale_1 animation from resources on three image views of activity_test as soon as
 * the screen is created.
 */
package cn.rentevo.xiangyo;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;

import cn.rentevo.xiangyo.adapter.TestAdapter;

public class TestActivity extends BaseActivity {
    private ListView listView;
    private TestAdapter adapter;
    private ImageView iv_anim1,iv_anim2,iv_anim3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        iv_anim1 = (ImageView) findViewById(R.id.iv_anim1);
        iv_anim2 = (ImageView) findViewById(R.id.iv_anim2);
        iv_anim3 = (ImageView) findViewById(R.id.iv_anim3);

        // 加载动画
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_scale_1);
        // A single Animation instance is shared, so all three views follow one timeline and start
        // together.
        iv_anim1.startAnimation(anim);
        iv_anim2.startAnimation(anim);
        iv_anim3.startAnimation(anim);
    }
}
