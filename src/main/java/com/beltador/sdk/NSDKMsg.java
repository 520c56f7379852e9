/*
 * Turns result codes and Android permission names into user-facing text from the app's string
 * resources. codeMsgs maps each code to a resource id, and that id is resolved on every
 * getErrorMsg call, so the text follows the current resources. permissionMsgs instead holds
 * strings resolved once, when the class is first loaded. Both lookups fall back rather than fail:
 * an unmapped code yields the unknown-error text, and an unmapped permission comes back as given.
 */
package com.beltador.sdk;

import android.Manifest;

import com.dalrolio.mrlove.sea.eng.gp.R;
import com.beltador.androidplugin.PluginApplication;
import com.beltador.sdk.utils.Util;

import java.util.HashMap;
import java.util.Map;

public class NSDKMsg {
    /**
     * Maps each code to a resource id. If two NSDKCode constants share a value, the later put
     * replaces the earlier mapping. UNKNOWN_ERROR has to stay in this table, because getErrorMsg
     * looks it up as the fallback for every unmapped code.
     */
    private static final Map<Integer, Integer> codeMsgs = new HashMap<Integer, Integer>(){{
        put(NSDKCode.UNKNOWN_ERROR, R.string.pape_unknown_error);
        put(NSDKCode.NO_NETWORK, R.string.pape_no_network);
        put(NSDKCode.NETWORK_ERROR, R.string.pape_network_error);
        put(NSDKCode.RESULT_ERROR, R.string.pape_result_error);
        put(NSDKCode.IMAGE_NOT_EXIST, R.string.pape_image_not_exist);
        put(NSDKCode.PARAM_ERROR, R.string.pape_param_error);
        put(NSDKCode.PARAM_NOT_COMPLETE, R.string.pape_param_not_complete);
        put(NSDKCode.INIT_SUCCESS, R.string.pape_init_success);
        put(NSDKCode.INIT_FAIL, R.string.pape_init_fail);
        put(NSDKCode.INIT_NOT, R.string.pape_init_not);
        put(NSDKCode.INIT_FAIL_EXIT, R.string.pape_init_fail_exit);
        put(NSDKCode.LOGIN_SUCCESS, R.string.pape_login_success);
        put(NSDKCode.LOGIN_FAIL, R.string.pape_login_fail);
        put(NSDKCode.LOGIN_TIMEOUT, R.string.pape_login_timeout);
        put(NSDKCode.LOGIN_CANCEL, R.string.pape_login_cancel);
        put(NSDKCode.LOGIN_NOT, R.string.pape_login_not);
        put(NSDKCode.LOGIN_TOKEN_FAIL, R.string.pape_login_token_fail);
        put(NSDKCode.LOGIN_TOKEN_EXPIRED, R.string.pape_login_token_expired);
        put(NSDKCode.REAL_NAME_REG_SUC, R.string.pape_real_name_reg_suc);
        put(NSDKCode.REAL_NAME_REG_FAILED, R.string.pape_real_name_reg_failed);
        put(NSDKCode.REAL_NAME_UNDO, R.string.pape_real_name_undo);
        put(NSDKCode.GOT_USER_INFO, R.string.pape_got_user_info);
        put(NSDKCode.ADDICTION_ANTI_RESULT, R.string.pape_addiction_anti_result);
        put(NSDKCode.LOGOUT_SUCCESS, R.string.pape_logout_success);
        put(NSDKCode.LOGOUT_FAIL, R.string.pape_logout_fail);
        put(NSDKCode.QUIT_SUCCESS, R.string.pape_quit_success);
        put(NSDKCode.QUIT_FAIL, R.string.pape_quit_fail);
        put(NSDKCode.QUIT_CANCEL, R.string.pape_quit_cancel);
        put(NSDKCode.PAY_SUCCESS, R.string.pape_pay_success);
        put(NSDKCode.PAY_FAIL, R.string.pape_pay_fail);
        put(NSDKCode.PAY_CANCEL, R.string.pape_pay_cancel);
        put(NSDKCode.PAY_INPROGRESS, R.string.pape_pay_inprogress);
        put(NSDKCode.PAY_DUPLICATE, R.string.pape_pay_duplicate);
        put(NSDKCode.PAY_RET_UNKNOWN, R.string.pape_pay_ret_unknown);
        put(NSDKCode.PAY_INIT_FAILED, R.string.pape_pay_init_failed);
        put(NSDKCode.TAG_ADD_SUC, R.string.pape_tag_add_suc);
        put(NSDKCode.TAG_ADD_FAIL, R.string.pape_tag_add_fail);
        put(NSDKCode.TAG_DEL_SUC, R.string.pape_tag_del_suc);
        put(NSDKCode.TAG_DEL_FAIL, R.string.pape_tag_del_fail);
        put(NSDKCode.ALIAS_ADD_SUC, R.string.pape_alias_add_suc);
        put(NSDKCode.ALIAS_ADD_FAIL, R.string.pape_alias_add_fail);
        put(NSDKCode.ALIAS_REMOVE_SUC, R.string.pape_alias_remove_suc);
        put(NSDKCode.ALIAS_REMOVE_FAIL, R.string.pape_alias_remove_fail);
        put(NSDKCode.PUSH_MSG_RECIEVED, R.string.pape_push_msg_recieved);
        put(NSDKCode.SHARE_SUCCESS, R.string.pape_share_success);
        put(NSDKCode.SHARE_FAILED, R.string.pape_share_failed);
        put(NSDKCode.SHARE_CANCEL, R.string.pape_share_cancel);
        put(NSDKCode.SHARE_INSTAGRAM_FAILED_NOAPP, R.string.pape_share_instagram_failed_no_app);
        put(NSDKCode.SHARE_INSTAGRAM_FAILED_NOIMG, R.string.pape_share_instagram_failed_no_img);
        put(NSDKCode.SHARE_INSTAGRAM_FAILED, R.string.pape_share_instagram_failed);
        put(NSDKCode.SHARE_FACEBOOK_FAILED_NOAPP, R.string.pape_share_facebook_failed_no_app);
        put(NSDKCode.SHARE_LINE_FAILED_NOAPP, R.string.pape_share_line_failed_noapp);
        put(NSDKCode.SHARE_LINE_FAILED_NOIMG, R.string.pape_share_line_failed_noimg);
        put(NSDKCode.SHARE_LINE_FAILED, R.string.pape_share_line_failed);
        put(NSDKCode.CODE_UPDATE_SUCCESS, R.string.pape_code_update_success);
        put(NSDKCode.CODE_UPDATE_FAILED, R.string.pape_code_update_failed);
        put(NSDKCode.CODE_UPDATE_CANCEL, R.string.pape_code_update_cancel);
    }};

    /**
     * This is filled in the static initializer, so the first use of NSDKMsg from any method calls
     * PluginApplication.getInstance().getResources(). The application instance has to be reachable
     * by then. The text is fixed at that moment and is not read again if resources change later.
     */
    private static final Map<String, String> permissionMsgs = new HashMap<String, String>() {
        {
            put(Manifest.permission.READ_PHONE_STATE, PluginApplication.getInstance().getResources().getString(R.string.pape_premission_phone_state));
            put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PluginApplication.getInstance().getResources().getString(R.string.pape_premission_external_storage));
        }
    };

    /**
     * A message the caller supplies wins; it is replaced by resource text only when
     * Util.isNullOrEmpty(msg) holds. For example, getErrorMsg(NSDKCode.PAY_CANCEL, "") returns the
     * pape_pay_cancel string, while getErrorMsg(NSDKCode.PAY_CANCEL, "declined") returns
     * "declined" unchanged.
     */
    public static final String getErrorMsg(int errCode, String msg) {
        if(Util.isNullOrEmpty(msg)) {
            if(codeMsgs.containsKey(errCode)) {
                msg = PluginApplication.getInstance().getResources().getString(codeMsgs.get(errCode));
            } else {
                msg = PluginApplication.getInstance().getResources().getString(codeMsgs.get(NSDKCode.UNKNOWN_ERROR));
            }
        }
        return msg;
    }

    /**
     * Returns the preloaded text for the two mapped permissions and otherwise echoes the
     * permission string itself, so a caller always has something to show for non-null input.
     */
    public static final String getPermissionMsg(String permission) {
        if (permissionMsgs.containsKey(permission)) {
            return permissionMsgs.get(permission);
        } else {
            return permission;
        }
    }
}
