/*
 * Shows a full-screen six-digit entry pad for a payment, built entirely in code, with the keypad
 * digits shuffled on each launch. onCreate draws the shuffled digits first, then initView lays out
 * the title bar, six masked slots and a 3-by-4 keypad whose keys all report to onClick. onClick
 * sends digit keys to setpa, the delete icon to deletePass and the close icon to finish. setpa and
 * deletePass keep the password list and the visible asterisks in step. When the sixth digit
 * arrives, setpa hands the joined code to the shared GZTPayActivity instance, with a fetched
 * remote time on one path and without it on the other, and closes the screen.
 */
package com.melnevo.android;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.melnevo.android.NFC.BaseActivity;
import com.melnevo.android.utils.Comms;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * Serves as the click listener for every key it creates, so onClick must tell keys apart by view
 * reference or by the ids 11 and 12.
 */
public class InputPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Keypad keys in grid order. number_1 shows number[0], number_2 shows number[1] and so on,
     * with number_0 showing number[9], so the digit entered is a key's label, not its field name.
     */
    TextView number_1, number_2, number_3, number_4, number_5, number_6, number_7, number_8, number_9, number_0; // 数字

    /**
     * Six entry slots, left to right; slot k shows an asterisk while the password list holds at
     * least k digits.
     */
    private TextView B_text1, B_text2, B_text3, B_text4, B_text5, B_text6;
    /**
     * Digits entered so far, as one-character strings in entry order; setpa caps it at six and
     * deletePass removes from the end.
     */
    private ArrayList<String> password;
    /**
     * The six digits joined in entry order, rebuilt from scratch each time the list reaches six.
     */
    private String passList = "";
    /**
     * Shuffled digits from getRandomNum, read by initView to label the ten keys.
     */
    private int[] number;
    private String netData;

    URL urlTime;
    /**
     * Written on the time-fetch thread; the PSOP path reads it only after joining that thread.
     */
    String localTime = "";

    /**
     * The shuffle must run before initView, which reads number[0] to number[9] to label keys. An
     * IOException while opening an asset image is only printed, and setContentView is then never
     * reached, so the window shows no layout.
     */
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before any content is set, which happens later at the
        // end of initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        number = getRandomNum();
        password = new ArrayList<String>();
        try {
            initView();
        } catch (IOException e) {

            e.printStackTrace();
        }

    }

    /**
     * Builds the screen top to bottom: a title bar with a close icon, a divider, a row of six
     * slots over an input background, then four keypad rows separated by thin lines. All of this
     * sits in a vertical column pinned to the bottom of a root RelativeLayout that carries the
     * background image. Each image is opened from the app assets, so a missing file stops the
     * build with an IOException.
     */
    private void initView() throws IOException {
        RelativeLayout relativeLayout = new RelativeLayout(this);
        LinearLayout totalPaly = new LinearLayout(this);
        totalPaly.setOrientation(LinearLayout.VERTICAL);
        totalPaly.setGravity(Gravity.CENTER_HORIZONTAL);
        totalPaly.setBackgroundColor(Color.parseColor("#ffffff"));

        InputStream bg = getAssets().open("image/bg.png");
        BitmapDrawable bitmapDrawable = new BitmapDrawable(BitmapFactory.decodeStream(bg));
        relativeLayout.setBackgroundDrawable(bitmapDrawable);// 设置充值界面背景

        RelativeLayout title = new RelativeLayout(InputPasswordActivity.this);
        LinearLayout.LayoutParams titleRl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                Comms.px2dip(this, Comms.viewHith));
        LinearLayout.LayoutParams titleLine = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                Comms.px2dip(getApplicationContext(), 0.6f));
        View titlesline = new View(InputPasswordActivity.this);
        titlesline.setBackgroundColor(Color.parseColor(Comms.lineColor));

        LayoutParams rls = new LayoutParams(LayoutParams.WRAP_CONTENT, Comms.px2dip(getApplicationContext(), 16));
        rls.addRule(RelativeLayout.CENTER_VERTICAL);

        ImageView title01 = new ImageView(this);
        title01.setImageBitmap(BitmapFactory.decodeStream(getAssets().open("image/close.png")));
        // onClick checks id 12 to close the screen.
        title01.setId(12);
        title01.setPadding(Comms.px2dip(getApplicationContext(), 10), 0, Comms.px2dip(getApplicationContext(), 15), 0);
        title01.setOnClickListener(this);

        title.addView(title01, rls);

        RelativeLayout.LayoutParams tex = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        tex.addRule(RelativeLayout.CENTER_IN_PARENT);

        TextView Title_text = new TextView(this);
        // payType 1 gets the password title, and any other value gets the verification-code title.
        // If the shared payment activity is missing, a toast is shown and finish is requested, but
        // the method still builds and sets the whole layout.
        if (GZTPayActivity.activity != null) {
            if (GZTPayActivity.activity.payType == 1) {
                Title_text.setText("输入密码");
            } else {
                Title_text.setText("输入验证码");
            }
        } else {
            Toast.makeText(this, "系统异常，请重新获取支付！", Toast.LENGTH_SHORT).show();
            finish();
        }
        Title_text.setTextSize(20.0f);
        Title_text.setTextColor(Color.parseColor(Comms.titleTextcolor));

        title.addView(Title_text, tex);

        totalPaly.addView(title, titleRl);
        totalPaly.addView(titlesline, titleLine);

        LinearLayout upLL = new LinearLayout(this);
        upLL.setOrientation(LinearLayout.HORIZONTAL);
        upLL.setGravity(Gravity.CENTER_HORIZONTAL);
        InputStream bgRe = getAssets().open("image/input.png");
        BitmapDrawable bgR = new BitmapDrawable(BitmapFactory.decodeStream(bgRe));
        upLL.setBackgroundDrawable(bgR);

        LinearLayout.LayoutParams totalPlayLayout2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                Comms.px2dip(this, Comms.viewHith));

        // The left and right margins are raw pixels, while the top and bottom go through
        // Comms.px2dip.
        totalPlayLayout2.setMargins(20, Comms.px2dip(this, 20), 20, Comms.px2dip(this, 38));

        // Shared by every slot and key. Zero width with weight 1 splits the space left after the
        // fixed 2-pixel dividers evenly among the weighted children. Example: three keys and two
        // dividers in a 724-pixel row leave 720 pixels, so each key gets 240.
        LinearLayout.LayoutParams laybutton = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
        laybutton.weight = 1;

        LinearLayout.LayoutParams layButLine = new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.FILL_PARENT);
        layButLine.setMargins(0, 5, 0, 5);

        // Slots start empty; after this, setpa and deletePass change only their text.
        B_text1 = new TextView(InputPasswordActivity.this);
        setPass(B_text1, "");
        upLL.addView(B_text1, laybutton);
        View Line1 = new View(InputPasswordActivity.this);
        Line1.setBackgroundColor(Color.parseColor(Comms.lineColor));
        upLL.addView(Line1, layButLine);

        B_text2 = new TextView(InputPasswordActivity.this);
        setPass(B_text2, "");
        upLL.addView(B_text2, laybutton);

        View Line3 = new View(InputPasswordActivity.this);
        Line3.setBackgroundColor(Color.parseColor(Comms.lineColor));
        upLL.addView(Line3, layButLine);

        B_text3 = new TextView(InputPasswordActivity.this);
        setPass(B_text3, "");
        upLL.addView(B_text3, laybutton);

        View Line4 = new View(InputPasswordActivity.this);
        Line4.setBackgroundColor(Color.parseColor(Comms.lineColor));
        upLL.addView(Line4, layButLine);

        B_text4 = new TextView(InputPasswordActivity.this);
        setPass(B_text4, "");
        upLL.addView(B_text4, laybutton);

        View Line5 = new View(InputPasswordActivity.this);
        Line5.setBackgroundColor(Color.parseColor(Comms.lineColor));
        upLL.addView(Line5, layButLine);

        B_text5 = new TextView(InputPasswordActivity.this);
        setPass(B_text5, "");
        upLL.addView(B_text5, laybutton);

        View Line6 = new View(InputPasswordActivity.this);
        Line6.setBackgroundColor(Color.parseColor(Comms.lineColor));
        upLL.addView(Line6, layButLine);

        B_text6 = new TextView(InputPasswordActivity.this);
        setPass(B_text6, "");
        upLL.addView(B_text6, laybutton);

        totalPaly.addView(upLL, totalPlayLayout2);

        View LineOne = new View(InputPasswordActivity.this);
        LineOne.setBackgroundColor(Color.parseColor(Comms.lineColor));
        totalPaly.addView(LineOne, titleLine);

        LinearLayout oneLL = new LinearLayout(this);
        oneLL.setOrientation(LinearLayout.HORIZONTAL);
        oneLL.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout.LayoutParams linOne = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                Comms.px2dip(this, Comms.viewHith + 10));

        // The first keypad row uses number[0] to number[2]; the next two rows take number[3] to
        // number[5] and number[6] to number[8].
        number_1 = new TextView(InputPasswordActivity.this);
        setZiti(number_1, number[0]);
        oneLL.addView(number_1, laybutton);

        LinearLayout.LayoutParams two = new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.FILL_PARENT);
        View one = new View(InputPasswordActivity.this);
        one.setBackgroundColor(Color.parseColor(Comms.lineColor));
        oneLL.addView(one, two);

        number_2 = new TextView(InputPasswordActivity.this);
        setZiti(number_2, number[1]);
        oneLL.addView(number_2, laybutton);

        View six = new View(InputPasswordActivity.this);
        six.setBackgroundColor(Color.parseColor(Comms.lineColor));
        oneLL.addView(six, two);

        number_3 = new TextView(InputPasswordActivity.this);
        setZiti(number_3, number[2]);
        oneLL.addView(number_3, laybutton);

        totalPaly.addView(oneLL, linOne);

        View LineTow = new View(InputPasswordActivity.this);
        LineTow.setBackgroundColor(Color.parseColor(Comms.lineColor));
        totalPaly.addView(LineTow, titleLine);

        LinearLayout TowLL = new LinearLayout(this);
        TowLL.setOrientation(LinearLayout.HORIZONTAL);
        TowLL.setGravity(Gravity.CENTER_HORIZONTAL);

        number_4 = new TextView(InputPasswordActivity.this);
        setZiti(number_4, number[3]);
        TowLL.addView(number_4, laybutton);

        View seven = new View(InputPasswordActivity.this);
        seven.setBackgroundColor(Color.parseColor(Comms.lineColor));
        TowLL.addView(seven, two);

        number_5 = new TextView(InputPasswordActivity.this);
        setZiti(number_5, number[4]);
        TowLL.addView(number_5, laybutton);

        View eight = new View(InputPasswordActivity.this);
        eight.setBackgroundColor(Color.parseColor(Comms.lineColor));
        TowLL.addView(eight, two);

        number_6 = new TextView(InputPasswordActivity.this);
        setZiti(number_6, number[5]);
        TowLL.addView(number_6, laybutton);

        totalPaly.addView(TowLL, linOne);

        View LineThree = new View(InputPasswordActivity.this);
        LineThree.setBackgroundColor(Color.parseColor(Comms.lineColor));
        totalPaly.addView(LineThree, titleLine);

        LinearLayout threeLL = new LinearLayout(this);
        threeLL.setOrientation(LinearLayout.HORIZONTAL);
        threeLL.setGravity(Gravity.CENTER_HORIZONTAL);

        number_7 = new TextView(InputPasswordActivity.this);
        setZiti(number_7, number[6]);
        threeLL.addView(number_7, laybutton);

        View nine = new View(InputPasswordActivity.this);
        nine.setBackgroundColor(Color.parseColor(Comms.lineColor));
        threeLL.addView(nine, two);

        number_8 = new TextView(InputPasswordActivity.this);
        setZiti(number_8, number[7]);
        threeLL.addView(number_8, laybutton);

        View twe = new View(InputPasswordActivity.this);
        twe.setBackgroundColor(Color.parseColor(Comms.lineColor));
        threeLL.addView(twe, two);

        number_9 = new TextView(InputPasswordActivity.this);
        setZiti(number_9, number[8]);
        threeLL.addView(number_9, laybutton);

        totalPaly.addView(threeLL, linOne);

        View LineFour = new View(InputPasswordActivity.this);
        LineFour.setBackgroundColor(Color.parseColor(Comms.lineColor));
        totalPaly.addView(LineFour, titleLine);

        LinearLayout FourLL = new LinearLayout(this);
        FourLL.setOrientation(LinearLayout.HORIZONTAL);
        FourLL.setGravity(Gravity.CENTER_HORIZONTAL);

        // The bottom row holds a blank filler, the key for number[9], then the delete icon, so its
        // three columns line up with the rows above.
        TextView blank = new TextView(InputPasswordActivity.this);
        blank.setBackgroundColor(Color.parseColor("#FFEEEEEE"));
        FourLL.addView(blank, laybutton);

        View tren = new View(InputPasswordActivity.this);
        tren.setBackgroundColor(Color.parseColor(Comms.lineColor));
        FourLL.addView(tren, two);

        number_0 = new TextView(InputPasswordActivity.this);
        setZiti(number_0, number[9]);
        FourLL.addView(number_0, laybutton);

        View fourLine = new View(InputPasswordActivity.this);
        fourLine.setBackgroundColor(Color.parseColor(Comms.lineColor));
        FourLL.addView(fourLine, two);

        ImageView deleteButton = new ImageView(this);
        LinearLayout mlinearlayout = new LinearLayout(this);
        mlinearlayout.setBackgroundColor(Color.parseColor("#FFEEEEEE"));
        // 17 is Gravity.CENTER, which centres the delete icon in its cell.
        mlinearlayout.setGravity(17);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Comms.px2dip(getApplicationContext(), 40),
                Comms.px2dip(getApplicationContext(), 28));
        // onClick checks id 11 to remove the last entered digit.
        deleteButton.setId(11);
        InputStream deletep = getAssets().open("image/clean_pass.png");
        deleteButton.setImageBitmap(BitmapFactory.decodeStream(deletep));
        deleteButton.setBackgroundColor(Color.parseColor("#FFEEEEEE"));
        deleteButton.setOnClickListener(this);
        mlinearlayout.addView(deleteButton, lp);
        FourLL.addView(mlinearlayout, laybutton);

        totalPaly.addView(FourLL, linOne);

        // Pinning the column to the bottom of the root keeps the pad at the bottom of the screen,
        // over the background image.
        LayoutParams rlBut2 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        rlBut2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        relativeLayout.addView(totalPaly, rlBut2);
        setContentView(relativeLayout);

    }

    /**
     * Labels a key with its digit and gives it an id equal to that digit, except that 0 gets 10.
     * This keeps digit ids 1 to 10 apart from 11 and 12, which the delete and close icons use.
     * Example: a key showing 7 gets id 7.
     */
    private void setZiti(TextView number, int string) {

        number.setText(string + "");
        number.setTextSize(28.0f);
        number.setTextColor(Color.parseColor(Comms.titleTextcolor));
        number.setGravity(Gravity.CENTER);
        // 数字 0 使用 id 10，其余数字以自身为 id
        if (string == 0) {
            number.setId(10);
        } else {
            number.setId(string);
        }

        number.setOnClickListener(this);
    }

    /**
     * Styles one entry slot; every call here passes an empty string, so slots start blank.
     */
    private void setPass(TextView text, String pass) {
        text.setText(pass);
        text.setTextColor(Color.parseColor(Comms.titleTextcolor));
        text.setTextSize(25.0f);
        text.setGravity(Gravity.CENTER);
    }

    /**
     * Digit keys are matched by reference first, and the digit passed on is the key's label text,
     * so the shuffled layout needs no mapping back. Only the delete and close icons are recognised
     * by id.
     */
    public void onClick(View v) {
        if (v == number_1) {
            setpa(number_1.getText().toString());
        } else if (v == number_2) {
            setpa(number_2.getText().toString());
        } else if (v == number_3) {
            setpa(number_3.getText().toString());
        } else if (v == number_4) {
            setpa(number_4.getText().toString());
        } else if (v == number_5) {
            setpa(number_5.getText().toString());
        } else if (v == number_6) {
            setpa(number_6.getText().toString());
        } else if (v == number_7) {
            setpa(number_7.getText().toString());
        } else if (v == number_8) {
            setpa(number_8.getText().toString());
        } else if (v == number_9) {
            setpa(number_9.getText().toString());
        } else if (v == number_0) {
            setpa(number_0.getText().toString());
        } else if (v.getId() == 11) {
            deletePass();
        } else if (v.getId() == 12) {
            finish();
        }

    }

    /**
     * Appends a digit and masks the slot whose position equals the new count; for example, the
     * third digit sets B_text3. A press when six digits are already held is dropped before
     * anything changes. At six digits the code is joined and, if a network is available, submitted
     * and the screen finished. Without a network it only shows a toast and keeps all six digits,
     * so the user must delete one and re-enter it to trigger another submit.
     */
    private void setpa(String s) {
        if (password.size() < 6) {
            password.add(s);
        } else {
            return;
        }

        switch (password.size()) {
            case 1:
                B_text1.setText("*");
                break;
            case 2:
                B_text2.setText("*");
                break;
            case 3:
                B_text3.setText("*");
                break;
            case 4:
                B_text4.setText("*");
                break;
            case 5:
                B_text5.setText("*");
                break;
            case 6:
                B_text6.setText("*");
                break;
        }
        if (password.size() == 6) {

            // Resetting first stops a re-entry after a delete from appending to the earlier code.
            // Example: the digits 4, 0, 9, 1, 1, 2 give "409112".
            passList = "";
            for (int i = 0; i < password.size(); i++) {
                passList += password.get(i);
            }
            if (Comms.isNetworkAvailable(this)) {
                // Fetches the date header from a remote server on a background thread and stores
                // it in localTime as MMddHHmmss. Example: the date header for 5 March 14:07:09
                // becomes "0305140709". Failures are only logged, leaving localTime at its
                // previous value, which is initially empty. The tap-card payment waits for it.
                Thread timeFetch = new Thread(new Runnable() {

                    public void run() {
                        try {
                            urlTime = new URL("http://www.bjtime.cn");//取得资源对象  
                            URLConnection uc = urlTime.openConnection();//生成连接对象  
                            uc.connect(); //发出连接  
                            long ld = uc.getDate(); //取得网站日期时间  

                            SimpleDateFormat formatter = new SimpleDateFormat("MMddHHmmss");
                            Date date = new Date(ld);

                            localTime = formatter.format(date);
                            Log.d("uc.getDate()=======：", ld + "");
                            Log.d("获取网络时间========：", localTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                timeFetch.start();
                // The PSOP path waits for the time fetch and blocks the UI thread until the
                // request ends, then passes the time along. Any other pay selection submits at
                // once and leaves the thread to finish on its own.
                if (GZTPayActivity.activity.selectPay.equals("PSOP")) {
                    try {
                        // join also makes the thread's write to localTime visible to this thread
                        // before it is read.
                        timeFetch.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    GZTPayActivity.activity.paikPay(Comms.trading, passList, localTime);
                    finish();
                } else {
                    GZTPayActivity.activity.surePay(Comms.surePay, passList);
                    finish();
                }
            } else {
                Toast.makeText(this, "网络异常,请检查你的网络", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Removes the last digit and clears the slot at the new count's position, which is the slot
     * that held it: going from 4 digits to 3 clears B_text4. With nothing entered it returns
     * without change.
     */
    private void deletePass() {
        if (password.size() > 0) {
            password.remove(password.size() - 1);
        } else {
            return;
        }

        switch (password.size()) {
            case 0:
                B_text1.setText("");
                break;
            case 1:
                B_text2.setText("");
                break;
            case 2:
                B_text3.setText("");
                break;
            case 3:
                B_text4.setText("");
                break;
            case 4:
                B_text5.setText("");
                break;
            case 5:
                B_text6.setText("");
                break;
        }
    }

    /**
     * On a message whose what is 1, shows a toast saying the feature is not yet available; every
     * other message code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {

                Toast.makeText(InputPasswordActivity.this, "该功能暂未开通！", Toast.LENGTH_SHORT).show();

            }
        }
    };

    /**
     * Returns the digits 0 to 9, each exactly once, in random order. Unfilled slots already hold
     * 0, so a nonzero draw is kept only if no slot has it yet. The first 0 drawn ends its draw
     * loop without an assignment, leaving that slot's existing 0 in place. Any later 0 always
     * matches an unfilled slot and is drawn again.
     */
    private int[] getRandomNum() {
        int[] arr = new int[10];

        boolean flag = false;
        boolean iszero = true;

        Random r = new Random();

        for (int i = 0; i < 10; i++) {
            //定义一个循环，直到创建的随机数通过判断才跳出。
            boolean can = true;

            // Example: drawing 3, then 0, then 3 gives arr[0]=3 and arr[1]=0, and the second 3 is
            // drawn again for arr[2] because 3 is already taken.
            while (can) {
                int rand = r.nextInt(10);
                if (rand == 0 && iszero) {
                    iszero = false;
                    can = false;
                }
                // 新加的随机数在已有的随机数中均不同，才能用。

                for (int j = 0; j < arr.length; j++) {
                    // The scan covers all ten slots, unfilled ones included, so flag ends true
                    // only when no slot matches rand.
                    if (rand == arr[j]) {
                        flag = false;
                        break;
                    } else {
                        flag = true;
                    }
                }
                //判断结果
                if (flag) {
                    arr[i] = rand;
                    break;//如果这个随机数可以用，就跳出这个循环，进行下个随机数的创建。               
                }
            }
        }
        return arr;
    }

}
