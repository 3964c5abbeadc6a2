/*
 * Shows a full-screen PIN pad as a TYPE_PHONE overlay through WindowManager, on top of whatever
 * else is showing, and checks the typed digits against the password read from SQLiteHelper.
 * onCreate loads the password, the background resource and the package list. It then builds an
 * EditText and a four-by-three button grid whose view ids are their drawable ids, and adds the
 * layout to the window manager. One shared click listener edits the typed string and compares it
 * after every press. The overlay lives outside the activity's own window, so it must be removed
 * through removeLockView, which onDestroy calls.
 */
package com.pridalor.applock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.List;

public class LockTop extends Activity {
    private List<AppInfo> PackagesListFromDB;
    private SQLiteHelper mSqlAdapter;
    /**
     * Set true only by the plain unlock branch of the click listener, and set back to false by
     * onStop.
     */
    boolean unlocked = false;
    /**
     * mKeyBoardPass collects pressed digits and starts empty. mPassWord is read once in onCreate
     * and cleared after a match.
     */
    private String mPassWord, mKeyBoardPass = "";
    private WindowManager mWindowManager;
    private LinearLayout mLinearlayout;
    private EditText mEditText;
    private int mLayout;
    /**
     * Replaced in onCreate by the activity's display height. The grid row margins are fractions of
     * this value.
     */
    int mScreenHeight = 2000;
    private AppInfoWork NewAppInfoWork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            NewAppInfoWork = new AppInfoWork(getApplicationContext(), null);


            mScreenHeight = AppUtils.getScreenHeight(this);
            try {

                mSqlAdapter = new SQLiteHelper(getApplicationContext());
                mSqlAdapter.openToRead();
                // If any of these reads throws, the remaining fields keep their Java defaults.
                // mPassWord then stays null, and because equalsIgnoreCase(null) is false, no
                // keypad entry can ever match. mLayout then stays 0 for setBackgroundResource.
                mPassWord = mSqlAdapter.GetPassDB();
                mLayout = mSqlAdapter.GetLayout();
                PackagesListFromDB = mSqlAdapter.GetPackagesDB();
                mSqlAdapter.close();
                // Portrait is requested inside the same try, so it is skipped whenever a database
                // read fails.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

            // FLAG_NOT_FOCUSABLE keeps this overlay from taking key focus, so the EditText gets no
            // keyboard input and every character must come from the on-screen buttons. TRANSLUCENT
            // lets the background resource show transparency.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    LayoutParams.FILL_PARENT, /* width */
                    LayoutParams.FILL_PARENT, /* height */
                    WindowManager.LayoutParams.TYPE_PHONE, /* type */
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, /* flags */
                    PixelFormat.TRANSLUCENT);

            mLinearlayout = new LinearLayout(getApplicationContext());
            mLinearlayout.setOrientation(LinearLayout.VERTICAL);

            // mLayout is used directly as a drawable resource id from the database.
            mLinearlayout.setBackgroundResource(mLayout);


            // The field only echoes mKeyBoardPass, because every button press overwrites its text.
            // The password input type masks the characters it shows.
            mEditText = new EditText(getApplicationContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 270, 10, 20);
            mEditText.setLayoutParams(layoutParams);
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mLinearlayout.addView(mEditText);

            try {
                // imageIndex walks imageArray across four rows of three buttons, so its 12 entries
                // are laid out row by row as 1 2 3, 4 5 6, 7 8 9, back 0 x.
                int imageIndex = 0;
                for (int i = 0; i < 4; i++) {

                    LinearLayout linearLayout = new LinearLayout(this);
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The margins scale with screen height. For a height of 1920, the top is (int)
                    // 56.19 = 56 px and the bottom is (int) 40.13 = 40 px.
                    layoutParams1.setMargins(0, (int) (mScreenHeight * 0.02926421f), 0, (int) (mScreenHeight * 0.02090301f));
                    linearLayout.setLayoutParams(layoutParams1);
                    linearLayout.setGravity(Gravity.CENTER);
                    for (int j = 0; j < 3; j++) {

                        Button button = new Button(this);
                        // Only the middle column gets explicit params with 35 px side margins,
                        // which space it from its neighbours. The outer buttons use the default
                        // params from addView.
                        if (j == 1) {
                            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams2.setMargins(35, 0, 35, 0);
                            button.setLayoutParams(layoutParams2);

                        }

                        // The drawable id doubles as the view id, which lets the click listener
                        // switch directly on R.drawable constants.
                        button.setId(imageArray[imageIndex]);
                        button.setBackgroundResource(imageArray[imageIndex]);
                        button.setOnClickListener(IOnClickListener);
                        linearLayout.addView(button);
                        imageIndex++;
                    }
                    mLinearlayout.addView(linearLayout);
                }
                // Adding the finished layout here puts the overlay on screen. It stays there until
                // removeLockView takes it off, whatever the activity's own window does.
                mWindowManager.addView(mLinearlayout, params);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order sets the keypad layout. The grid loops read indexes 0 through 11, so at least 12
     * entries are required.
     */
    public int[] imageArray = {R.drawable.btn1, R.drawable.btn2,
            R.drawable.btn3, R.drawable.btn4,
            R.drawable.btn5, R.drawable.btn6,
            R.drawable.btn7, R.drawable.btn8, R.drawable.btn9,
            R.drawable.back, R.drawable.btn0, R.drawable.btnx};

    /**
     * Shared by all twelve buttons. After the switch has run, every press, including back and
     * delete, goes on to the password comparison below.
     */
    OnClickListener IOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {

                switch (v.getId()) {
                    case R.drawable.btn0:
                        mKeyBoardPass += "0";
                        mEditText.setText(mKeyBoardPass);
                        break;

                    case R.drawable.btn1:
                        mKeyBoardPass += "1";
                        mEditText.setText(mKeyBoardPass);
                        break;

                    case R.drawable.btn2:
                        mKeyBoardPass += "2";
                        mEditText.setText(mKeyBoardPass);
                        break;

                    case R.drawable.btn3:
                        mKeyBoardPass += "3";
                        mEditText.setText(mKeyBoardPass);
                        break;

                    case R.drawable.btn4:
                        mKeyBoardPass += "4";
                        mEditText.setText(mKeyBoardPass);
                        break;

                    case R.drawable.btn5:
                        mKeyBoardPass += "5";
                        mEditText.setText(mKeyBoardPass);
                        break;

                    case R.drawable.btn6:
                        mKeyBoardPass += "6";
                        mEditText.setText(mKeyBoardPass);
                        break;

                    case R.drawable.btn7:
                        mKeyBoardPass += "7";
                        mEditText.setText(mKeyBoardPass);
                        break;

                    case R.drawable.btn8:
                        mKeyBoardPass += "8";
                        mEditText.setText(mKeyBoardPass);
                        break;

                    case R.drawable.btn9:
                        mKeyBoardPass += "9";
                        mEditText.setText(mKeyBoardPass);
                        break;

                    // Deletes the last typed character. On an empty entry it only refreshes the
                    // field.
                    case R.drawable.btnx:
                        if (mKeyBoardPass.length() > 0) {
                            mKeyBoardPass = mKeyBoardPass.substring(0, mKeyBoardPass.length() - 1);
                        }
                        mEditText.setText(mKeyBoardPass);
                        break;


                    // Sends the user to the home screen and finishes without clearing the typed
                    // digits.
                    case R.drawable.back:
                        try {

                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_MAIN);
                            i.addCategory(Intent.CATEGORY_HOME);
                            startActivity(i);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;


                }

                // The comparison ignores case. Both branches rely on the starting intent carrying
                // a "finish" string extra: without one, the chained call throws, the outer catch
                // absorbs it, and neither branch runs. With "nosetmain", a match opens
                // MainActivity instead of simply finishing.
                if (mKeyBoardPass.equalsIgnoreCase(mPassWord) && getIntent().getExtras().getString("finish").equals("nosetmain")) {
                    try {
                        // The overlay is removed first so it does not cover MainActivity. This
                        // branch does not finish the lock activity.
                        removeLockView();
                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        i.putExtra("finish", "AppUnlock");
                        i.putExtra("Pass", "");
                        startActivity(i);
                        // Both strings are cleared so the entered and stored codes are not kept in
                        // memory after the unlock.
                        mKeyBoardPass = "";
                        mPassWord = "";

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (mKeyBoardPass.equalsIgnoreCase(mPassWord)) {
                    unlocked = true;
                    mKeyBoardPass = "";
                    mPassWord = "";

                    // Finishing leads to onDestroy, and onDestroy removes the overlay.
                    finish();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity, and after that the home screen is
        // launched, matching the back keypad button.
        super.onBackPressed();
        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeLockView();
        if (!unlocked) {
            unlocked = false;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Because of this reset, unlocked is true only between a match and the next time the
        // activity stops.
        unlocked = false;
    }


    public void removeLockView() {
        try {

            // The window-token check makes the removal run only while the layout is attached. A
            // second call, such as onDestroy after the unlock branch, therefore does nothing.
            if (mLinearlayout != null && mLinearlayout.getWindowToken() != null) {

                mWindowManager.removeViewImmediate(mLinearlayout);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
