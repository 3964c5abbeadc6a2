/*
 * Lets the user pick one of five backgrounds and stores the choice through SQLiteHelper. On create
 * it reads the saved drawable id and shows the check mark of the matching image. Each image click
 * saves that image's drawable id and shows only its own mark. Back and pause both close the
 * screen, and the back path also brings up LockTop in a new task.
 */
package com.pridalor.applock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

public class Themes extends Activity {
	SQLiteHelper SqlAdapter;
	ImageView themeImage1;
	ImageView themeImage2;
	ImageView themeImage3;
	ImageView themeImage4;
	ImageView themeImage5;
	ImageView checkMark1;
	ImageView checkMark2;
	ImageView checkMark3;
	ImageView checkMark4;
	ImageView checkMark5;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.themes);
        
        new AdmobManager(getApplicationContext()).addBannerAds(R.id.mainLayoutAdd, this);
        
        
        SqlAdapter= new SQLiteHelper(getApplicationContext());
        SqlAdapter.openToRead();
      
    	themeImage1 = (ImageView) findViewById(R.id.imageView1);
    	themeImage2 = (ImageView) findViewById(R.id.imageView2);
    	themeImage3 = (ImageView) findViewById(R.id.imageView3);
    	themeImage4 = (ImageView) findViewById(R.id.imageView4);
    	themeImage5 = (ImageView) findViewById(R.id.imageView5);
    	checkMark1 = (ImageView) findViewById(R.id.imageViewa1);
    	checkMark2 = (ImageView) findViewById(R.id.imageViewa2);
    	checkMark3 = (ImageView) findViewById(R.id.imageViewa3);
    	checkMark4 = (ImageView) findViewById(R.id.imageViewa4);
    	checkMark5 = (ImageView) findViewById(R.id.imageViewa5);
    	
    	// The stored value is a drawable resource id. A 0 from an empty table, or any id not
    	// listed here, leaves every mark hidden. Marks are matched by drawable, not by position:
    	// backfa belongs to the second image.
    	int layout = SqlAdapter.GetLayout();

    	switch(layout){
    	case R.drawable.backfa: checkMark2.setVisibility(View.VISIBLE);
    	        			break;
    	case R.drawable.color_range_1: checkMark1.setVisibility(View.VISIBLE);
    	break;
    	case R.drawable.color_range_2: checkMark3.setVisibility(View.VISIBLE);
    	break;
    	case R.drawable.color_range_3: checkMark4.setVisibility(View.VISIBLE);
    	break;
    	case R.drawable.bg2: checkMark5.setVisibility(View.VISIBLE);	
    	break;
    	}
    	
    	themeImage1.setOnClickListener(themeClickListener);
    	themeImage2.setOnClickListener(themeClickListener);
    	themeImage3.setOnClickListener(themeClickListener);
    	themeImage4.setOnClickListener(themeClickListener);
    	themeImage5.setOnClickListener(themeClickListener);
    }
    
    
    /**
     * Mapping: image 1 to color_range_1, 2 to backfa, 3 to color_range_2, 4 to color_range_3, 5 to
     * bg2. Each case must hide the other four marks so that only the chosen mark stays visible.
     */
    OnClickListener themeClickListener = new OnClickListener() {

    	@Override
    	public void onClick(View v) {
    		switch(v.getId()){
    		
    		case R.id.imageView1:
    			
    			// UpdateLayout writes only the row with myIndex 0, so the choice persists only if
    			// that row already exists.
    			SqlAdapter.UpdateLayout(R.drawable.color_range_1);
    			checkMark1.setVisibility(View.VISIBLE);
    			checkMark2.setVisibility(View.INVISIBLE);
    			checkMark3.setVisibility(View.INVISIBLE);
    			checkMark5.setVisibility(View.INVISIBLE);
    			checkMark4.setVisibility(View.INVISIBLE);
    			break;
    		
    		case R.id.imageView2:
    			
    			SqlAdapter.UpdateLayout(R.drawable.backfa);
    			checkMark2.setVisibility(View.VISIBLE);
    			checkMark1.setVisibility(View.INVISIBLE);
    			checkMark3.setVisibility(View.INVISIBLE);
    			checkMark4.setVisibility(View.INVISIBLE);
    			checkMark5.setVisibility(View.INVISIBLE);
    			break;
    		
    		case R.id.imageView3:
    			
    			SqlAdapter.UpdateLayout(R.drawable.color_range_2);
    			checkMark3.setVisibility(View.VISIBLE);
    			checkMark1.setVisibility(View.INVISIBLE);
    			checkMark2.setVisibility(View.INVISIBLE);
    			checkMark4.setVisibility(View.INVISIBLE);
    			checkMark5.setVisibility(View.INVISIBLE);
    			break;
    		
    		case R.id.imageView4:
    			
    			SqlAdapter.UpdateLayout(R.drawable.color_range_3);
    			checkMark4.setVisibility(View.VISIBLE);
    			checkMark1.setVisibility(View.INVISIBLE);
    			checkMark2.setVisibility(View.INVISIBLE);
    			checkMark3.setVisibility(View.INVISIBLE);
    			checkMark5.setVisibility(View.INVISIBLE);
				break;
    			
    		case R.id.imageView5:
    			
    			SqlAdapter.UpdateLayout(R.drawable.bg2);
    			checkMark5.setVisibility(View.VISIBLE);
    			checkMark1.setVisibility(View.INVISIBLE);
    			checkMark2.setVisibility(View.INVISIBLE);
    			checkMark3.setVisibility(View.INVISIBLE);
   			    checkMark4.setVisibility(View.INVISIBLE);
    			
    			break;
    			
    		}
    				
    	}};
    	
    	
    	
    	
    /**
     * finish() is called first. The main thread then sleeps 500 ms before the default back
     * handling and LockOn run. Any exception still falls back to the default handling.
     */
    @Override
     public void onBackPressed(){
     
    	 try {
		finish();
		Thread.sleep(500);
		super.onBackPressed();
        LockOn();
	} catch (Exception e) {
		super.onBackPressed();
		e.printStackTrace();
	}
    }
    /**
     * Brings up LockTop with "finish" set to "nosetmain". NEW_TASK allows the start from any
     * context, and CLEAR_TOP closes any activities above an existing LockTop.
     */
    public void LockOn(){
    	Intent i = new Intent(Themes.this, LockTop.class);
		i.putExtra("finish","nosetmain");
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.setAction(Intent.ACTION_SEND);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
    }
    @Override
    public void onPause(){
    	// Running the default back handling on every pause closes this screen whenever it leaves
    	// the foreground, for example when the user switches to another app.
    	super.onPause();
    	super.onBackPressed();
    }
    @Override
    public void onDestroy(){
    	super.onDestroy();
    	// Closes the helper opened in onCreate.
    	SqlAdapter.close();
    }
    	
}
