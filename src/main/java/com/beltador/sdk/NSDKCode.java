package com.beltador.sdk;

/**
 * Result codes passed through callbacks. Groups use ranges: 1–4 general, 11 image, 21–22
 * parameters, 50s init, 100–106 login, 110–113 real name, 120s logout, 125–127 quit, 130s pay,
 * 150s tags, 160s alias, 170 push, 180–189 share, 190–192 update. Callers only see the number, so
 * each value must stay unique.
 */
public class NSDKCode {
    //通用错误码
    public static final int UNKNOWN_ERROR= 1; //未知错误
    public static final int NO_NETWORK = 2; //无网络连接
    public static final int NETWORK_ERROR = 3; //网络错误
    public static final int RESULT_ERROR = 4; // 返回信息有问题

    //参数错误码
    public static final int PARAM_ERROR = 21;//参数错误
    public static final int PARAM_NOT_COMPLETE = 22;//参数不完整

    //图像
    public static final int IMAGE_NOT_EXIST = 11; //图片不存在

    //初始化
    public static final int INIT_SUCCESS = 50;//初始化成功
    public static final int INIT_FAIL = 51;//初始化失败
    public static final int INIT_NOT = 52; //未初始化
    public static final int INIT_FAIL_EXIT = 53; //初始化失败退出游戏

    //登陆
    public static final int LOGIN_SUCCESS = 100;//登录成功
    public static final int LOGIN_FAIL = 101;//登陆失败
    public static final int LOGIN_TIMEOUT = 102;//登陆超时
    public static final int LOGIN_CANCEL = 103;//登陆取消
    public static final int LOGIN_NOT = 104;//未登陆
    public static final int LOGIN_TOKEN_FAIL = 105; //登陆验证失败
    public static final int LOGIN_TOKEN_EXPIRED = 106; //登陆验证过期

    //实名注册
    public static final int REAL_NAME_REG_SUC = 110;//实名注册成功
    public static final int REAL_NAME_REG_FAILED = 111;//实名注册失败
    public static final int REAL_NAME_UNDO = 112;//实名注册暂不处理
    public static final int GOT_USER_INFO = 113; //成功获取用户信息

    //防沉迷
    public static final int ADDICTION_ANTI_RESULT = 116;

    //登出
    public static final int LOGOUT_SUCCESS = 120;//登出成功
    public static final int LOGOUT_FAIL = 121;//登出失败

    //退出
    public static final int QUIT_SUCCESS = 125;//确认退出
    public static final int QUIT_FAIL = 126;//退出失败
    public static final int QUIT_CANCEL = 127;//取消退出

    //支付
    public static final int PAY_SUCCESS = 130;//支付成功
    public static final int PAY_FAIL = 131;//支付失败
    public static final int PAY_CANCEL = 132;//取消支付
    public static final int PAY_INPROGRESS =133;//支付处理中
    public static final int PAY_DUPLICATE =134;//重复支付
    public static final int PAY_RET_UNKNOWN =135;//返回未知状态
    public static final int PAY_INIT_FAILED = 136; //初始化支付失败


    //分享
    public static final int SHARE_SUCCESS = 180;//分享成功
    public static final int SHARE_FAILED = 181;//分享失败
    public static final int SHARE_CANCEL = 182;//取消分享

    //Instagram
    public static final int SHARE_INSTAGRAM_FAILED_NOIMG = 183; //未设置分享图片 Instagram
    public static final int SHARE_INSTAGRAM_FAILED_NOAPP = 184; //未安装程序 Instagram
    public static final int SHARE_INSTAGRAM_FAILED = 185; //其它错误 Instagram
    //Facebook
    public static final int SHARE_FACEBOOK_FAILED_NOAPP = 186; //未安装或登录FB
    //Line
    public static final int SHARE_LINE_FAILED_NOIMG = 187; //未设置分享图片 Line
    public static final int SHARE_LINE_FAILED_NOAPP = 188; //未安装程序 Line
    public static final int SHARE_LINE_FAILED = 189; //其它错误 Line

    //更新
    public static final int CODE_UPDATE_SUCCESS = 190;  //更新成功
    public static final int CODE_UPDATE_FAILED = 191;   //更新失败
    public static final int CODE_UPDATE_CANCEL = 192;   //取消更新

    //标签
    public static final int TAG_ADD_SUC = 150; //增加标签成功
    public static final int TAG_ADD_FAIL = 151; //增加标签失败
    public static final int TAG_DEL_SUC = 152; //删除标签成功
    public static final int TAG_DEL_FAIL = 153; //删除标签失败
    //别名
    public static final int ALIAS_ADD_SUC = 160; //增加别名成功
    public static final int ALIAS_ADD_FAIL = 161; //增加别名失败
    public static final int ALIAS_REMOVE_SUC = 162; //删除别名成功
    public static final int ALIAS_REMOVE_FAIL = 163; //删除别名失败
    //推送
    public static final int PUSH_MSG_RECIEVED = 170;  //透传消息

}
