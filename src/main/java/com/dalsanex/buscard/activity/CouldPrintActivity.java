/*
 * Lists the current user's records, fetched page by page from the server and split by a radio
 * group into a not-yet-printed tab and a printed tab, and prints the selected ones on a printer
 * reached through the bound GpPrintService. getDate and callHttp run on worker threads. Each wraps
 * the user id (and, for callHttp, a trade number) in an encrypted Req envelope, posts it, decrypts
 * the reply and reports back through handler message codes. A print click checks the printer
 * status. isLi and PrintNotify then print each selected row with printText, report it with
 * callHttp and post the joined trade numbers; that reply reloads the list. The list, printStatus,
 * startPage and notifyStr are shared between those threads and the handler.
 */
package com.dalsanex.buscard.activity;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.draledor.config.Config;
import com.draledor.entity.PrintRecord;
import com.draledor.hce.ResourceMgr;
import com.draledor.hce.alg.ProtectKeyEntity;
import com.draledor.hce.alg.SessionKeyEnum;
import com.draledor.hce.alg.WalletAlg;
import com.draledor.proto.Content;
import com.draledor.proto.Header;
import com.draledor.proto.Req;
import com.draledor.proto.Resp;
import com.draledor.util.HttpUtil;
import com.draledor.util.JsonUtil;
import com.draledor.util.PhoneUtil;
import com.draledor.util.TimeUtil;
import com.draledor.util.TransUtil;
import com.draledor.util.UrlUtil;
import com.gprinter.aidl.GpService;
import com.gprinter.command.EscCommand;
import com.gprinter.command.GpCom;
import com.gprinter.print.PrinterConnectDialog;
import com.gprinter.service.GpPrintService;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.adapter.CloudReceiptAdapter;
import com.dalsanex.buscard.myview.XListView;
import com.dalsanex.buscard.net.HttpRequest;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.buscard.utlis.Fen2Yuan;
import com.dalsanex.buscard.utlis.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.commons.lang.ArrayUtils;
import org.json.JSONObject;

/**
 * Acts as its own listener for the XListView load-more callback and for the back and print clicks.
 */
public class CouldPrintActivity extends AppCompatActivity implements XListView.IXListViewListener, View.OnClickListener {
    private static final String DEBUG_TAG = "RechargeActivity";
    private XListView listView;
    private List<PrintRecord> list;
    private ImageView close;//关闭
    private RadioGroup group;//选打印状态
    private RadioButton radio1, radio2;//选打印状态
    private CloudReceiptAdapter adpter;
    /**
     * Static flag set true when the not-yet-printed tab is chosen and false for the printed tab.
     */
    public static boolean falg = true;

    /**
     * Tab filter text. getDate's worker compares its captured copy against this field, so rows
     * fetched for a tab the user has since left are dropped.
     */
    private String printStatus = "未打印";
    private String tradeState = "TRADE_SUCCESS";//成功
    /**
     * Load-more bookkeeping: startPage advances only while it stays below allPage.
     */
    private int startPage = 1;
    private int allPage;
    private int rowCount;
    private int limit = 10;
    private TextView print;//打印按钮
    /**
     * Reset to empty before each print pass and filled with the printed records' trade numbers,
     * comma-separated, which PrintNotify then posts.
     */
    private String orderIdList = "";
    private String date = "";
    /**
     * Reassigned by each load or print. Handler messages 2, 3 and 5 dismiss whichever dialog is
     * current.
     */
    ProgressDialog dialog = null;
    /**
     * Holds the last selected trade number during a print pass.
     */
    private String tradno = "";
    private JSONObject object;
    /**
     * Raw reply of the print-notify post. Its worker writes it before sending message 2, and the
     * handler then reads it. The values error_connection and out_time are treated as failures, not
     * JSON.
     */
    private String notifyStr;
    private String cardId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView, because Android rejects
        // features requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_activity);
        close = (ImageView) findViewById(R.id.iv_back);
        print = (TextView) findViewById(R.id.print);
        listView = (XListView) findViewById(R.id.listView);
        group = (RadioGroup) findViewById(R.id.group);
        radio1 = (RadioButton) findViewById(R.id.radio1);
        radio2 = (RadioButton) findViewById(R.id.radio2);
        close.setOnClickListener(this);
        print.setOnClickListener(this);
        // Pull-up loading is on and pull-down refresh is off, so only onLoadMore does work.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        listView.setFooterName("", false);
        list = new ArrayList<PrintRecord>();
        adpter = new CloudReceiptAdapter(getApplicationContext(), list);
        listView.setAdapter(adpter);
        // Binding is asynchronous; mGpService stays null until onServiceConnected runs, so a print
        // click before then is told that no printer is connected.
        connection();
        // The first dialog can be cancelled by the user; the tab switches below open ones that
        // cannot.
        dialog = ProgressDialog.show(this, null, "加载中...", false, true);
        getDate();
        // Checking radio1 before the listener is attached avoids a second load for the default
        // tab.
        group.check(R.id.radio1);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio1:
                        falg = true;
                        print.setVisibility(View.VISIBLE);
                        dialog = ProgressDialog.show(CouldPrintActivity.this, null, "加载中...", false, false);
                        printStatus = "未打印";
                        // Clearing before the reload keeps the previous tab's rows from mixing
                        // with the new ones.
                        list.clear();
                        adpter.notifyDataSetChanged();
                        getDate();
                        break;
                    case R.id.radio2:
                        falg = false;
                        print.setVisibility(View.GONE);
                        dialog = ProgressDialog.show(CouldPrintActivity.this, null, "加载中...", false, false);
                        printStatus = "已打印";
                        list.clear();
                        adpter.notifyDataSetChanged();
                        getDate();
                        break;
                }
            }
        });
        //获取checkBox状态
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggling the row's checkbox and the record's select flag together keeps
                // PrintNotify's choice in step with the screen. The record index is position - 1,
                // so tapping position 1 selects list entry 0.
                CheckBox  checkBox= (CheckBox) view.findViewById(R.id.isSelect);
                checkBox.toggle();
                if (checkBox.isChecked()==true){
                    list.get(position-1).setSelect(true);
                }else{
                    list.get(position-1).setSelect(false);
                }

            }
        });
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Leaves the page decision to handler message 0 and at once resets the footer's loading state.
     */
    @Override
    public void onLoadMore() {
        handler.sendEmptyMessage(0);
        onLoad();
    }

    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    /**
     * Created on the main thread, so each case runs on the UI thread and may touch views and the
     * list. Worker threads only send codes: 0 next page, 2 print-notify reply, 3 load finished, 4
     * card reported lost, 5 no records.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Example: with startPage 1 and allPage 3, two load-more pulls fetch pages 2
                    // and 3; a third only clears the footer.
                    if (startPage < allPage) {
                        startPage++;
                        getDate();
                    } else {
                        listView.setFooterName("", false);
                    }
                    break;
                case 3:
                    // Workers also send this code after an empty or failed reply, so the screen is
                    // not left behind the loading dialog.
                    listView.setFooterVisibility(true);
                    adpter.notifyDataSetChanged();
                    dialog.dismiss();
                    break;
                case 4:
                    Toast.makeText(getApplicationContext(), "卡片已挂失！", Toast.LENGTH_SHORT).show();
                    break;
                case 5://暂无记录
                    dialog.dismiss();
                    Toast.makeText(getApplicationContext(), "暂无记录！", Toast.LENGTH_SHORT).show();
                    listView.setFooterName("", false);
                    break;
                case 2:
                    dialog.dismiss();
                    // Transport failures arrive as fixed marker strings, not JSON, so they are
                    // matched before parsing.
                    if (notifyStr.equals("error_connection")) {
                        Toast.makeText(getApplicationContext(), "连接错误", Toast.LENGTH_SHORT).show();
                    } else if (notifyStr.equals("out_time")) {
                        Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            JSONObject object = new JSONObject(notifyStr);
                            boolean success = object.getBoolean("success");
                            // On success the current tab reloads from page 1; the server's msg is
                            // shown in both outcomes.
                            if (success == true) {
                                startPage = 1;
                                list.clear();
                                adpter.notifyDataSetChanged();
                                getDate();
                            }
                            Toast.makeText(getApplicationContext(), object.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    /*
    连接打印机
     */
    private GpService mGpService = null;
    private PrinterServiceConnection conn = null;

    /**
     * Extra key under which getConnectState's three slot flags are passed to PrinterConnectDialog.
     */
    public static final String CONNECT_STATUS = "connect.status";

    /**
     * Holds the remote printer interface while the service is bound. A disconnect sets it to null,
     * so later print clicks report that no printer is connected.
     */
    class PrinterServiceConnection implements ServiceConnection {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("ServiceConnection", "onServiceDisconnected() called");
            mGpService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mGpService = GpService.Stub.asInterface(service);
        }
    }

    private void connection() {
        conn = new PrinterServiceConnection();
        Intent intent = new Intent(this, GpPrintService.class);
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Turns an implicit service intent into an explicit one only when exactly one service matches;
     * zero matches, several matches or a null result give null. The new intent copies the implicit
     * one, then gets the matched component.
     */
    public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }
        ResolveInfo serviceInfo = resolveInfo.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);
        return explicitIntent;
    }

    /**
     * 获取打印机状态
     */
    private int mPrinterIndex = 0;
    private int mTotalCopies = 0;
    /**
     * Last decoded status code: 0 means ready, and 1 to 5 stand for the offline, paper, cover,
     * error and timeout bits, in that order.
     */
    private int printState=0;

    /**
     * Handles the print button. It refuses without a bound service, queries the status of printer
     * slot mPrinterIndex, then either opens the connect dialog or hands over to isLi.
     */
    public void getPrinterStatusClicked() {
        try {
            mTotalCopies = 0;
            if (mGpService == null) {
                Toast.makeText(getApplicationContext(), "打印机未连接", Toast.LENGTH_SHORT).show();
                return;
            }
            // Status 0 means ready; any other value is decoded bit by bit below.
            int status = mGpService.queryPrinterStatus(mPrinterIndex, 500);
            String str = new String();
            if (status == 0) {
                str = "开始打印";
                printState=0;
            } else {

                str = "打印机 ";
                // status bits: 1 offline, 2 paper, 4 cover open, 8 error, 0x10 timeout
                if ((byte) (status & 1) > 0) {
                    printState=1;
                    str += "脱机";
                }
                if ((byte) (status & 2) > 0) {
                    printState=2;
                    str += "缺纸";
                }
                if ((byte) (status & 4) > 0) {
                    printState=3;
                    str += "打印机开盖";
                }
                if ((byte) (status & 8) > 0) {
                    printState=4;
                    str += "打印机出错";
                }
                if ((byte) (status & 0x10) > 0) {
                    printState=5;
                    str += "查询超时";
                }

            }
            // A nonzero printState sends the user to PrinterConnectDialog along with the per-slot
            // connection flags.
            if(printState!=0){
                Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
                Intent intentPrinterConnect = new Intent(CouldPrintActivity.this, PrinterConnectDialog.class);
                intentPrinterConnect.putExtra(CONNECT_STATUS, getConnectState());
                startActivity(intentPrinterConnect);
            }else{
                isLi();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches records on a worker thread. The request carries only the user id. Each checked
     * failure path still sends message 3 or 5, so the dialog closes.
     */
    private void getDate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Snapshot of the tab at request time, compared later so that a reply for a tab
                // the user has left is discarded.
                final String status = printStatus;
                Req req = new Req();
                Header h = new Header();
                Content c = new Content();
                h.setAlgversion("1");
                h.setCmd("00030012");
                // A fresh random handshake and salt from TransUtil.GetRan(8), together with the
                // device identifier, build the ProtectKeyEntity that keys the encryption.
                h.setHandshake(TransUtil.GetRan(8));
                h.setImei(PhoneUtil.getIdentifier());
                h.setSalt(TransUtil.GetRan(8));
                h.setTime(TimeUtil.getCurrentWholeDateEx());
                h.setVersion("1.0.1");
                // The returned instance is discarded; only the static getUserId_2 result goes into
                // the request.
                ContextUtil.getInstance();
                c.setUserid(ContextUtil.getUserId_2());

                req.setHead(h);

                JsonUtil<Content> j = new JsonUtil<>();
                String strj = j.toString(c);
                Log.i("stri", strj);
                WalletAlg n = new WalletAlg();
                String en = n.EnData(new ProtectKeyEntity(1, h.getSalt(), h.getHandshake(), h.getImei()), SessionKeyEnum.SESSION_DATA_KEY_E, strj);
                // An empty cipher text ends the thread; message 3 dismisses the loading dialog.
                if (en.isEmpty()) {
                    handler.sendEmptyMessage(3);
                    return;
                }

                req.setData(en);

                JsonUtil<Req> jReq = new JsonUtil<>();
                String str = jReq.toString(req);
                Log.i("str", str);

                String json = HttpUtil.doPost(Config.getInstance().getBaseUrl() + UrlUtil.oneUrl, str);

                // An empty reply ends the thread as well, after dismissing the dialog.
                if (json.isEmpty()) {
                    handler.sendEmptyMessage(3);
                    return;
                }
                JsonUtil<Resp> jobj = new JsonUtil<>();
                try {
                    Resp resp2 = jobj.toObject(json, Resp.class);
                    // The reply is decrypted with the salt, handshake and identifier from the
                    // response header, not with the request's values.
                    String data = n.DeData(new ProtectKeyEntity(1, resp2.getHead().getSalt(), resp2.getHead().getHandshake(), resp2.getHead().getImei()), SessionKeyEnum.SESSION_DATA_KEY_E, resp2.getData());
                    if (data.isEmpty()) {
                        Log.e("saveMoney", "en cipher data is error");
                        handler.sendEmptyMessage(3);
                        return;
                    }
                    Log.i("st", data);
                    JsonUtil<Content> cst = new JsonUtil<>();
                    Content cc = cst.toObject(data, Content.class);
                    final List<PrintRecord> detailList = cc.getRecords();
                    if (detailList != null && detailList.size() > 0) {
                        // The rows are added on the UI thread before message 3 arrives, so the
                        // adapter is notified after they are there; rows of another tab are dropped.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (status.equals(printStatus)) {
                                    list.addAll(detailList);
                                }
                            }
                        });
                        handler.sendEmptyMessage(3);
                    } else {
                        // A null or empty record list also ends here, with the "no records" toast.
                        handler.sendEmptyMessage(5);
                    }
                } catch (Exception e) {
                    // Parse and decryption errors still close the dialog through message 3.
                    handler.sendEmptyMessage(3);
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.print:
                getPrinterStatusClicked();
                break;
        }
    }

    /**
     * Prints only from the not-yet-printed tab and refuses on the printed tab. The printState
     * check repeats the caller's, so only a ready printer reaches PrintNotify.
     */
    private void isLi(){
        if(printStatus.equals("未打印")){
            if(printState!=0){
                Intent intentPrinterConnect = new Intent(CouldPrintActivity.this, PrinterConnectDialog.class);
                intentPrinterConnect.putExtra(CONNECT_STATUS, getConnectState());
                startActivity(intentPrinterConnect);
            }else{
                PrintNotify();
            }


        }else{
            Toast.makeText(getApplicationContext(), "不能重复打印", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds one ESC/POS receipt for a record, each field on its own line indented by ten spaces.
     * It sends the receipt to slot mPrinterIndex as Base64 text, because sendEscCommand takes a
     * string.
     */
    private void printText(PrintRecord pr) {
        EscCommand esc = new EscCommand();
        // Feeds two lines, then initializes the printer so the spacing and font settings that
        // follow start from defaults.
        esc.addPrintAndFeedLines((byte) 0x02);
        esc.addInitializePrinter();
        esc.addSetLineSpacing((byte) 0x25);
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF,
                EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        esc.addText("          " + pr.getTime() + "\n");
        esc.addText("          " + "0000" + "\n");
        esc.addText("          " + "云卡" + "\n");
        esc.addText("          " + pr.getCardno() + "\n");
        esc.addText("          " + "0001" + "\n");
        esc.addText("          " + "0002" + "\n");
        esc.addText("          " + "充值" + "\n");
        // getMoney is parsed as an integer and formatted twice by Fen2Yuan.ToMoney. A non-numeric
        // amount is caught, which leaves these lines out while the rest still prints.
        try {
            esc.addText("          " + Fen2Yuan.ToMoney(Integer.valueOf(pr.getMoney())) + "\n");
            esc.addText("          " + Fen2Yuan.ToMoney(Integer.valueOf(pr.getMoney())) + "\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
        esc.addText(" " + "\n");
        // Trailing line feeds and a paper advance close the receipt before the command bytes are
        // collected.
        esc.addPrintAndFeedLines((byte) 10);
        esc.addPrintAndFeedPaper((byte) 0x0c);
        esc.addPrintAndLineFeed();
        /**
         * 获取打印指令
         */
        Vector<Byte> datas = esc.getCommand();
        /**
         * 发送打印命令
         */
        Byte[] Bytes = datas.toArray(new Byte[datas.size()]);
        // The boxed Byte array has to be unboxed to primitive bytes before Base64 encoding.
        String str = Base64.encodeToString(ArrayUtils.toPrimitive(Bytes), Base64.DEFAULT);
        int rs;
        try {
            rs = mGpService.sendEscCommand(mPrinterIndex, str);
            // The service's integer result is used as an ordinal into GpCom.ERROR_CODE; only codes
            // other than SUCCESS raise a toast.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rs];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(getApplicationContext(), GpCom.getErrorText(r),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports, for printer slots 0 to 2, whether each one is connected. A RemoteException on one
     * slot leaves it false, and the loop goes on to the next slot.
     */
    public boolean[] getConnectState() {
        boolean[] state = new boolean[3];
        for (int i = 0; i < 3; i++) {
            state[i] = false;
        }
        for (int i = 0; i < 3; i++) {
            try {
                // 3 means the printer is connected
                if (mGpService.getPrinterConnectStatus(i) == 3) {
                    state[i] = true;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
        return state;
    }

    /**
     * Prints and reports every selected row of the current list, then posts the collected trade
     * numbers on a worker thread; the reply arrives as message 2.
     */
    private void PrintNotify() {
        try {
            // command type 0 is ESC; only then the printer status is checked
            if (mGpService.getPrinterCommandType(mPrinterIndex) == 0
                    && mGpService.queryPrinterStatus(mPrinterIndex, 500) != 0) {
                Toast.makeText(getApplicationContext(), "打印机错误！", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (RemoteException e) {
            // A RemoteException during the status check is only logged, and printing goes ahead.
            e.printStackTrace();
        }
        orderIdList = "";
        // Each selected record is printed, then reported with its own callHttp thread, which is
        // handed its own trade number.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                tradno = list.get(i).getTradeno();
                printText(list.get(i));
                callHttp(tradno);
                // Example: selecting records with trade numbers T1 and T3 builds "T1,T3", so the
                // body becomes {"orderIdList":"T1,T3"}.
                orderIdList += (orderIdList.length() > 0 ? "," : "") + tradno;
            }
        }
        System.out.println(orderIdList);
        if (orderIdList.length() > 0) {
            final String jsonBody = "{\"orderIdList\":\"" + orderIdList + "\"}";
            dialog = ProgressDialog.show(this, null, "打印中...", false, false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // notifyStr is assigned before message 2 is sent, so the handler reads the
                    // finished reply.
                    notifyStr = HttpRequest.httpSends(Config.getInstance().getBaseUrl() + UrlUtil.oneUrl, jsonBody, getApplicationContext());
                    handler.sendEmptyMessage(2);
                }
            }).start();
        } else {
            Toast.makeText(getApplicationContext(), "请选择打印的数据", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reports one printed trade number to the server, using the same encrypted envelope as
     * getDate, and stores the returned status in ResourceMgr.
     */
    private void callHttp(final String tradno) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Req req = new Req();
                Header h = new Header();
                Content c = new Content();

                h.setAlgversion("1");
                h.setCmd("00030013");
                h.setHandshake(TransUtil.GetRan(8));
                h.setImei(PhoneUtil.getIdentifier());
                h.setSalt(TransUtil.GetRan(8));
                h.setTime(TimeUtil.getCurrentWholeDateEx());
                h.setVersion("1.0.1");

                ContextUtil.getInstance();
                c.setUserid(ContextUtil.getUserId_2());
                c.setTradeno(tradno);

                req.setHead(h);

                JsonUtil<Content> j = new JsonUtil<>();
                String strj = j.toString(c);
                Log.i("stri", strj);
                WalletAlg n = new WalletAlg();
                String en = n.EnData(new ProtectKeyEntity(1, h.getSalt(), h.getHandshake(), h.getImei()), SessionKeyEnum.SESSION_DATA_KEY_E, strj);
                if (en.isEmpty()) {
                    return;
                }

                req.setData(en);

                JsonUtil<Req> jReq = new JsonUtil<>();
                String str = jReq.toString(req);
                Log.i("str", str);

                String json = HttpUtil.doPost(Config.getInstance().getBaseUrl() + UrlUtil.oneUrl, str);

                if (json.isEmpty()) {

                    return;
                }
                JsonUtil<Resp> jobj = new JsonUtil<>();
                try {
                    Resp resp2 = jobj.toObject(json, Resp.class);
                    String data = n.DeData(new ProtectKeyEntity(1, resp2.getHead().getSalt(), resp2.getHead().getHandshake(), resp2.getHead().getImei()), SessionKeyEnum.SESSION_DATA_KEY_E, resp2.getData());
                    if (data.isEmpty()) {
                        Log.e("saveMoney", "en cipher data is error");
                        return;
                    }
                    Log.i("st", data);
                    JsonUtil<Content> cst = new JsonUtil<>();
                    Content cc = cst.toObject(data, Content.class);
                    ResourceMgr mgr = ResourceMgr.getInstance();
                    // Status "0" is stored as 0. "2" or "3" is stored and triggers the
                    // card-reported-lost toast. Any other value is only logged. A null status
                    // throws into the catch.
                    if (cc.getStatus().equals("0")) {
                        Log.i("success", "success");
                        mgr.setStatus(Integer.parseInt(cc.getStatus()));
                    } else if (cc.getStatus().equals("2") || cc.getStatus().equals("3")) {
                        mgr.setStatus(Integer.parseInt(cc.getStatus()));
                        handler.sendEmptyMessage(4);
                    } else {
                        Log.i("失败", "error");
                    }
                } catch (Exception e) {
                    // Message 3 also refreshes the adapter and dismisses the current dialog, which
                    // may be PrintNotify's printing dialog.
                    handler.sendEmptyMessage(3);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // If Bluetooth is on, it is turned off whenever this activity stops.
        if (Utils.isBluetoothEnabled())
            Utils.turnOffBluetooth();
    }

    @Override
    public void onDestroy() {
        Log.e(DEBUG_TAG, "onDestroy");
        super.onDestroy();
        // conn is non-null once connection has run in onCreate, so the binding is released here.
        if (conn != null) {
            unbindService(conn); // unBindService
        }
    }
}
