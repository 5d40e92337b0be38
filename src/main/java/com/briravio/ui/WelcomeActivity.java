/*
 * Builds one page per image in pageImageIds and gives only the last page a start button that opens
 * MainActivity. The finished list then goes to WelcomePagerAdapter.
 */
package com.briravio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briravio.R;
import com.briravio.storage.PrefsStore;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {
    private ViewPager viewPager;  //对应的viewPager  
  
    private List pageViews;//用来存放页卡对应的View 
    /**
     * Order here is page order; the last entry gets the start button.
     */
    private int[] pageImageIds = {
    	R.drawable.welcome_page1,
    	R.drawable.welcome_page2,
    	R.drawable.welcome_page3,
    	R.drawable.welcome_page4,
    	R.drawable.welcome_page5
    };
  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        viewPager = findViewById(R.id.welcome_viewpager);
        // The flag is cleared on entry, so leaving midway still skips the welcome pages on the
        // next launch.
        PrefsStore.setFirstLoginApp(activityContext,false);
      
        pageViews = new ArrayList();
        for (int i=0;i<pageImageIds.length;i++) {
        	// Inflated with no parent; the pager adapter attaches each view when its page is
        	// shown.
        	View welcomeView = View.inflate(activityContext,R.layout.item_welcome_view,null);
        	TextView startButton = welcomeView.findViewById(R.id.btn_welcome_startapp);
        	ImageView imageView = welcomeView.findViewById(R.id.welcome_page_img);
        	// With five images only i == 4 matches, so pages 0 to 3 hide the button.
        	if (i==pageImageIds.length-1) {
        		startButton.setVisibility(View.VISIBLE);
        		startButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(activityContext,MainActivity.class));
						// Finishing removes the welcome pages from the back stack.
						finish();
					}
        		});
        	} else {
        		startButton.setVisibility(View.GONE);
        	}
        	imageView.setImageResource(pageImageIds[i]);
        	pageViews.add(welcomeView);
        }
        WelcomePagerAdapter welcomePagerAdapter = new WelcomePagerAdapter(this,pageViews);
        viewPager.setAdapter(welcomePagerAdapter);
    
    }
}
