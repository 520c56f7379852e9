/*
 * Robolectric tests of NSDK and its data classes, run under PluginApplication, so app start has
 * already created the manifest's channel plugin, PaperPlugin. PaperPlugin's calls are checked
 * through its "NSDK.PaperPlugin" log tag. The tests cover plugin creation, the exit when no plugin
 * is named, and the forwarding of account, role and pay calls. They also cover the merge rules of
 * GameUserInfo and SDKUserInfo, PayParams parsing of a nested receipt, and NSDKMsg's text lookup.
 */
package com.beltador.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Process;

import com.beltador.androidplugin.PluginApplication;
import com.beltador.sdk.channels.paper.PaperPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class NSDKTest {

    /**
     * receiptDetail is a JSON object encoded as a string inside the outer JSON, hence the double
     * escaping. PayParams must parse it a second time to reach notify_url and sign.
     */
    private static final String RECEIPT = "{\"itemID\":\"i1\",\"itemCode\":\"c1\","
            + "\"receiptDetail\":\"{\\\"notify_url\\\":\\\"http://localhost/notify\\\",\\\"sign\\\":\\\"s1\\\"}\"}";

    /**
     * Collects only the message texts ShadowLog recorded for the tag, in order.
     */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Before
    public void freshRoleInfo() {
        // The NSDK singleton outlives each test, so its merged role info is dropped first and keys
        // from an earlier test cannot leak into later assertions.
        NSDK.getIntance().mGameUserInfo = null;
    }

    @Test
    public void appStartCreatesTheManifestsChannelPlugin() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PluginApplication);
        assertTrue(logs("NSDK").contains("init channelName:" + PaperPlugin.class.getName()));
        assertTrue(NSDK.getIntance().getINSDK() instanceof PaperPlugin);
    }

    @Test
    public void appStartWithoutChannelPluginExitsTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // With CHANNEL_PLUGIN removed from the meta-data, rerunning onApplicationCreate is
        // expected to kill the process. Earlier kill records are cleared first.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("CHANNEL_PLUGIN");
        ShadowProcess.clearKilledProcesses();

        NSDK.getIntance().onApplicationCreate(app);

        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void accountCallsReachTheChannelPlugin() {
        NSDK sdk = NSDK.getIntance();
        sdk.login();
        sdk.logout();
        sdk.switchAccount();
        sdk.doRealName();
        // The expected list has no checkUpdate entry, so this call must leave no
        // "NSDK.PaperPlugin" log.
        sdk.checkUpdate();
        sdk.setSettingVisible(true);
        sdk.openUserCenter();
        sdk.quit();

        assertEquals(Arrays.asList("login", "logout", "switchAccount", "doRealName", "setSettingVisible",
                "openUserCenter", "quit"), logs("NSDK.PaperPlugin"));
    }

    @Test
    public void roleInfoMergesEveryCallAndReachesThePlugin() throws Exception {
        // The second call changes level from 3 to 4 and adds serverId and balanceList, while type
        // and name from the first call remain. Keys never supplied, such as serverName and
        // friendList, come out as a default text. Balance keys come back lower-cased, so
        // balanceName becomes balancename.
        NSDK.getIntance().setUserInfo("{\"type\":\"createRole\",\"id\":\"r1\",\"name\":\"Ann\",\"level\":3}");
        NSDK.getIntance().setUserInfo("{\"level\":4,\"serverId\":\"s9\","
                + "\"balanceList\":[{\"balanceId\":1,\"balanceName\":\"gold\",\"balanceCount\":9}]}");

        assertEquals(Arrays.asList("setUserInfo", "setUserInfo"), logs("NSDK.PaperPlugin"));
        JSONObject json = new JSONObject(NSDK.getIntance().mGameUserInfo.toJson());
        assertEquals("createRole", json.getString("type"));
        assertEquals("Ann", json.getString("name"));
        assertEquals("4", json.getString("level"));
        assertEquals("s9", json.getString("serverId"));
        assertEquals("无", json.getString("serverName"));
        assertEquals("gold", new JSONArray(json.getString("balanceList")).getJSONObject(0).getString("balancename"));
        assertEquals("无", json.getString("friendList"));
    }

    @Test
    public void roleInfoDefaultsAndAParseErrorKeepTheKeysBeforeIt() throws Exception {
        // Without a type, type defaults to updateInfo and guideId to 0. In the second call
        // guideName sticks, but its id-less friendList and the later sex are dropped. The first
        // call's friend f1 therefore remains, with nexusid 6 and a default nexus name filled in.
        // "not json" changes nothing.
        GameUserInfo info = new GameUserInfo();
        info.setUserInfo("{\"name\":\"Bo\",\"friendList\":[{\"id\":\"f1\"}]}");
        info.setUserInfo("{\"guideName\":\"g\",\"friendList\":[{\"intimacy\":2}],\"sex\":\"f\"}");
        info.setUserInfo("not json");

        JSONObject json = new JSONObject(info.toJson());
        assertEquals("updateInfo", json.getString("type"));
        assertEquals("0", json.getString("guideId"));
        assertEquals("g", json.getString("guideName"));
        assertEquals("无", json.getString("sex"));
        JSONObject friend = new JSONArray(json.getString("friendList")).getJSONObject(0);
        assertEquals("f1", friend.getString("roleid"));
        assertEquals("6", friend.getString("nexusid"));
        assertEquals("好友", friend.getString("nexusname"));
        assertEquals("无", json.getString("balanceList"));
    }

    @Test
    public void sdkUserInfoIsBuiltFreshFromEachCall() throws Exception {
        // Through NSDK the call is checked only by its log line. The merge itself is tested on a
        // separate SDKUserInfo: uid stays, the second call overwrites name, and broken JSON
        // changes nothing but logs its raw text.
        NSDK.getIntance().setSdkUserInfo("{\"uid\":\"u1\",\"name\":\"Ann\"}");
        assertTrue(logs("NSDK").contains("setSdkUserInfo"));

        SDKUserInfo info = new SDKUserInfo();
        info.setUserInfo("{\"uid\":\"u1\",\"name\":\"Ann\"}");
        info.setUserInfo("{\"name\":\"Bo\"}");
        info.setUserInfo("{broken");
        JSONObject json = new JSONObject(info.toJson());
        assertEquals("u1", json.getString("uid"));
        assertEquals("Bo", json.getString("name"));
        assertEquals(Arrays.asList("{broken"), logs("NSDK.SDKUserInfo"));
    }

    @Test
    public void payCarriesTheOrderAndItsNestedReceipt() {
        NSDK.getIntance().pay(2, "p1", "o1", RECEIPT);
        assertEquals(Arrays.asList("pay"), logs("NSDK.PaperPlugin"));

        // itemID and itemCode come from the outer receipt, and the notify URL and sign from the
        // nested receiptDetail. getSdkPassParams packs the order and product ids so that
        // extractSdkPassParams can rebuild them.
        PayParams params = new PayParams();
        params.setPayInfo(2, "p1", "o1", RECEIPT);
        assertEquals("i1", params.getItemID());
        assertEquals("c1", params.getItemCode());
        assertEquals("http://localhost/notify", params.getPayNotifyUrl());
        assertEquals("s1", params.getSign());
        PayParams passed = PayParams.extractSdkPassParams(params.getSdkPassParams());
        assertEquals("o1", passed.getOrderID());
        assertEquals("p1", passed.getProductID());
    }

    @Test
    public void payInfoThatIsMissingOrMalformedKeepsWhatCameBefore() {
        PayParams params = new PayParams();
        // An empty receipt still keeps the order id and buy count. When receiptDetail is plain
        // text, itemID survives but itemCode stays null, as does sign. Extracting from an empty
        // string gives null.
        params.setPayInfo(1, "p2", "o2", "");
        assertEquals("o2", params.getOrderID());
        assertEquals(1, params.getBuyNum());

        params.setPayInfo(1, "p2", "o2", "{\"itemID\":\"i2\",\"receiptDetail\":\"plain\",\"itemCode\":\"c2\"}");
        assertEquals("i2", params.getItemID());
        assertNull(params.getItemCode());
        assertNull(params.getSign());
        assertNull(PayParams.extractSdkPassParams(""));
    }

    @Test
    public void resultTextsComeFromTheCallerTheCodeOrCodeOne() {
        // The caller's text is used when not empty, then the code's text, then "Unknown error" for
        // a code like 999. A permission with no stored text comes back as its own name.
        assertEquals("own text", NSDKMsg.getErrorMsg(130, "own text"));
        assertEquals("Payment succeeded", NSDKMsg.getErrorMsg(130, ""));
        assertEquals("Unknown error", NSDKMsg.getErrorMsg(999, null));
        assertEquals(RuntimeEnvironment.getApplication().getString(com.dalrolio.mrlove.sea.eng.gp.R.string.pape_premission_phone_state),
                NSDKMsg.getPermissionMsg(Manifest.permission.READ_PHONE_STATE));
        assertEquals(Manifest.permission.CAMERA, NSDKMsg.getPermissionMsg(Manifest.permission.CAMERA));
    }
}
