/*
 * Runs a two-step four-digit passcode setup on an on-screen keypad. On start it asks SQLiteHelper
 * whether a four-character password is already stored, and if one is, it hands off to LockTop.
 * Otherwise the first instance, started without extras, collects a code and starts a second
 * instance of itself carrying that code as "OldPass". The second instance asks for the code again
 * and, when both entries match, starts Progress with the code as "Pass". The helper opened in
 * onCreate is closed in onDestroy.
 */
package com.pridalor.applock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PassClass extends Activity  {
 
	SQLiteHelper SqlAdapter;
	private Button digitButton0, digitButton1, digitButton2, digitButton3,
	digitButton4, digitButton5, digitButton6, digitButton7,
	digitButton8, digitButton9, okButton, deleteButton,backButton;
	private EditText passField;
	TextView titleView;  
 
	   private AdRequest adRequest;
	   private AdView adView;
	
 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);

  try {
	   adRequest = new AdRequest.Builder().build();
	  } catch (Exception e) {

	  }

  setContentView(R.layout.passclass);

  new AdmobManager(getApplicationContext()).addBannerAds(R.id.Add1, this);
  
  SqlAdapter = new SQLiteHelper(getApplicationContext());
  // openToRead sets the helper's database handle, so it must run before PrintPassDB and
  // IfPassExist, which query through that handle.
  SqlAdapter.openToRead();
  SqlAdapter.PrintPassDB();
  // An existing password skips setup. finish() only marks the activity to close, so the rest of
  // onCreate still runs before it goes away.
  if (!SqlAdapter.IfPassExist()){}else
  {
	  finish();
	  Intent j = new Intent(PassClass.this,LockTop.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
	  j.putExtra("Pass","");
	  j.putExtra("finish","nosetmain");
	  startActivity(j);
  }
  
  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  titleView = (TextView)findViewById(R.id.textpass2);


  // Check if the method is called to re-enter the passcode or not.
  if (getIntent().getExtras() != null) {
	  
	  titleView.setText(R.string.re_enter_pass);
  }
  else 
  {
   
   titleView.setText(R.string.create_password);
  }
  
  // Get the view elements.
  passField = (EditText) findViewById(R.id.editText1);
  
  
  // Set the event listener for the keypad buttons.
  digitButton0 = (Button)findViewById(R.id.b0);
  digitButton0.setOnClickListener(buttonClickListener);
  
  digitButton1 = (Button)findViewById(R.id.b1);
  digitButton1.setOnClickListener(buttonClickListener);
  
  digitButton2 = (Button)findViewById(R.id.b2);
  digitButton2.setOnClickListener(buttonClickListener);
  
  digitButton3 = (Button)findViewById(R.id.b3);
  digitButton3.setOnClickListener(buttonClickListener);
  
  digitButton4 = (Button)findViewById(R.id.b4);
  digitButton4.setOnClickListener(buttonClickListener);
  
  digitButton5 = (Button)findViewById(R.id.b5);
  digitButton5.setOnClickListener(buttonClickListener);
  
  digitButton6 = (Button)findViewById(R.id.b6);
  digitButton6.setOnClickListener(buttonClickListener);
  
  digitButton7 = (Button)findViewById(R.id.b7);
  digitButton7.setOnClickListener(buttonClickListener);
  
  digitButton8 = (Button)findViewById(R.id.b8);
  digitButton8.setOnClickListener(buttonClickListener);
  
  digitButton9 = (Button)findViewById(R.id.b9);
  digitButton9.setOnClickListener(buttonClickListener);
 
  
  okButton = (Button)findViewById(R.id.bok);
  okButton.setOnClickListener(buttonClickListener);
  
  deleteButton = (Button)findViewById(R.id.bd);
  deleteButton.setOnClickListener(buttonClickListener);
  
  backButton = (Button)findViewById(R.id.be);
  backButton.setOnClickListener(buttonClickListener);
  
  
  // TYPE_NULL keeps the soft keyboard away, so the field changes only through the keypad listener,
  // which rewrites it from Pass on each key.
  passField.setInputType(InputType.TYPE_NULL);
 }
 
 /**
  * Pass holds the digits typed in this activity instance and is the value the OK branch passes on.
  * Each digit and delete case copies it into the field, so the field text mirrors it.
  */
 OnClickListener buttonClickListener = new OnClickListener() {
   String Pass="";
   String OldPass="";
   
  @Override
  public void onClick(View v) {
   // Clears any earlier error so that an error shows only for the latest OK press.
   passField.setError(null);
   switch (v.getId()) {
   // Each digit starts Pass when it is empty, or appends while it has fewer than four digits. At
   // four digits, further presses are ignored. Example: "12" then 3 gives "123", while 5 on "1234"
   // leaves it unchanged.
   case R.id.b1:
		if(Pass.equals(""))
		Pass="1";
		else if (Pass.length()<4)
			Pass+="1";
		
		if (Pass.length()==5)
			Pass=Pass.substring(1,Pass.length());
		
		 passField.setText(Pass);
		break;
   case R.id.b2:
		if(Pass.equals(""))
			Pass="2";
		else if (Pass.length()<4)
			Pass+="2";
		
		if (Pass.length()==5)
			Pass=Pass.substring(1,Pass.length());
		
		 passField.setText(Pass);
		break;
   case R.id.b3:
		if(Pass.equals(""))
			Pass="3";
		else if (Pass.length()<4)
			Pass+="3";
		
		if (Pass.length()==5)
			Pass=Pass.substring(1,Pass.length());
		
		 passField.setText(Pass);
		break;
   case R.id.b4:
		if(Pass.equals(""))
			Pass="4";
		else if (Pass.length()<4)
			Pass+="4";
		
		if (Pass.length()==5)
			Pass=Pass.substring(1,Pass.length());
		
		 passField.setText(Pass);
		break;
   case R.id.b5:
		if(Pass.equals(""))
			Pass="5";
		else if (Pass.length()<4)
			Pass+="5";
		
		if (Pass.length()==5)
			Pass=Pass.substring(1,Pass.length());
		
		 passField.setText(Pass);
		break;
   case R.id.b6:
		if(Pass.equals(""))
			Pass="6";
		else if (Pass.length()<4)
			Pass+="6";
		
		if (Pass.length()==5)
			Pass=Pass.substring(1,Pass.length());
		
		 passField.setText(Pass);
		break;
   case R.id.b7:
		if(Pass.equals(""))
			Pass="7";
		else if (Pass.length()<4)
			Pass+="7";
		
		if (Pass.length()==5)
			Pass=Pass.substring(1,Pass.length());
		
		 passField.setText(Pass);
		break;
   case R.id.b8:
		if(Pass.equals(""))
			Pass="8";
		else if (Pass.length()<4)
			Pass+="8";
		
		if (Pass.length()==5)
			Pass=Pass.substring(1,Pass.length());
		
		 passField.setText(Pass);
		break;
   case R.id.b9:
		if(Pass.equals(""))
			Pass="9";
		else if (Pass.length()<4)
			Pass+="9";
		
		if (Pass.length()==5)
			Pass=Pass.substring(1,Pass.length());
		
		 passField.setText(Pass);
		break;
   // The keypad's back key runs the same default handling as the system back key.
   case R.id.be:
	   MyonBackPressed();
	   break;
	   
   case R.id.b0:
		if(Pass.equals(""))
			Pass="0";
		else if (Pass.length()<4)
			Pass+="0";
		
		if (Pass.length()==5)
			Pass=Pass.substring(1,Pass.length());
		
		 passField.setText(Pass);
		break;
   // Removes the last digit, so "123" becomes "12". An empty code stays empty.
   case R.id.bd:
		if(Pass.equals(""))
			Pass="";
		else
			Pass=Pass.substring(0,Pass.length()-1);
		
		 passField.setText(Pass);
		break;
   case R.id.bok:
   	// The length is read from the field, which equals Pass. With fewer than four digits the error
   	// appears and nothing is launched.
   	if (passField.getText().toString().length()<4)
   		{
    	passField.setError(getString(R.string.not_valid_pass));
    	}
    else {
     // First step: a fresh instance is started carrying this code, and this instance stays on the
     // back stack beneath it.
     if (getIntent().getExtras() == null)
     {
  
    	Intent i = new Intent(getApplicationContext(), PassClass.class);
    	i.putExtra("OldPass",Pass);
    	startActivity(i);    
     }
     else {
      // Confirmation step: both entries must match exactly before Progress receives the code. A
      // mismatch keeps the user here, with an error and the typed digits still shown.
      if (getIntent().getExtras().getString("OldPass").equals(Pass))
      {
    	  Intent i = new Intent(getApplicationContext(), Progress.class);
    	  i.putExtra("Pass",Pass);
    	  startActivity(i);
      }
      else 
      {
    	  passField.setError(getString(R.string.identical_values));
    	  
      }
     }
    }
   	break;
   default:
   	break;
   }
  }
 };
 
 
 


	/**
	 * Runs Activity's default back handling, which finishes this instance.
	 */
	protected void MyonBackPressed() {
		super.onBackPressed();
	}

	
	
 @Override
public void onDestroy(){
  super.onDestroy();
  // Closes the helper opened in onCreate.
  SqlAdapter.close();
 }

}
