/*
 * Holds the server endpoints as string constants. All of them except OSSURL are built by appending
 * a relative path to BASEURL, so changing the base moves them together. They are grouped by area:
 * user account, banners, market lists and rankings, shops and goods, campus posts, and personal
 * data and orders. Screens pass these strings to request parameters. For example,
 * Bobao_xiangqActivity fetches a detail from BOBAO_XIANGQ and then loads an article under the
 * WENZHANG prefix.
 */
package com.example.lala.activity.base;

public class AppBaseUrl {

    /**
     * Ends with a slash, so each appended path starts without one; LOGIN, for example, is this
     * base followed by "app/login".
     */
    public static final String BASEURL = "http://api.campus-market.example/";

    /**
     * A separate media host that no other constant in this class is built on.
     */
    public static final String OSSURL = "http://media-storage.example/";          //阿里云

    // 用户接口
    public static final String LOGIN = BASEURL + "app/login";                                     //登录
    public static final String REGISTER = BASEURL + "app/register";                               //注册
    public static final String PW_UPDATE = BASEURL + "app/change_password";                       // 密码修改
    public static final String SENDVERIFYCODE = BASEURL + "app/mobilephone/sendVerifyCodeSms";    //验证码
    /**
     * Built from SENDVERIFYCODE by adding the segment "/password", so it follows any change to
     * that path.
     */
    public static final String SENDVERIFYCODE_XIUGAI = SENDVERIFYCODE+"/password";                // 修改密码验证码
    public static final String ISEXIST_ACCOUNT = BASEURL + "app/finduser";                        // 查询手机号码是否存在在库里


    // 广告接口
    public static final String GUANGGAO = BASEURL + "app/market/banner";                      //广告中心

    // 市集接口
    public static final String PRODUCT_FENLEI = BASEURL + "app/market/commodity";                 // 市集分类
    /**
     * Several endpoints here have a twin that adds "/more" to the same path, such as NEW_PRODUCT
     * and NEW_PRODUCT_MORE. The twin serves the further items behind a first list.
     */
    public static final String NEW_PRODUCT = BASEURL + "app/market/newest";                     // 最新市集条目
    public static final String NEW_PRODUCT_ZHUANTI = BASEURL + "app/market/special";              // 最新市集专题
    public static final String NEW_PRODUCT_MORE = BASEURL +  "app/market/newest/more";            // 刷新更多条目
    /**
     * Path segments keep their mixed case exactly as written, because they are sent to the server
     * as they stand.
     */
    public static final String ZHUANTI_XIANGQ = BASEURL + "app/market/Special_details";          // 专题详情
    public static final String ZHUANTI_MORE = BASEURL +"app/market/Special_list";                 // 更多专题
    public static final String ZHUANTI_PINGLUN = BASEURL + "app/market/Special_details/commnet";  // 评论专题
    public static final String YULE_FENLEI = BASEURL + "app/recreation/list/more";                // 娱乐分类
    public static final String PAIHANGBAN = BASEURL + "app/recreation/list";                      //娱乐排行榜
    public static final String PAIHANGBAN_MORE = BASEURL +  "app/recreation/day/more";            // 刷新娱乐排行榜条目
    public static final String ZHUANYE_PAIHANG = BASEURL + "app/Major/day";                       //专业排行榜
    public static final String ZHUANYE_FENLEI = BASEURL + "app/major/more/list";                  //专业分类
    public static final String ZHUANYE_PAIHANG_MORE = BASEURL + "app/Major/day/more";             // 刷新专业排行榜条目
    public static final String GUOJI_PAIHANG = BASEURL + "app/International/day";                 // 国际排行榜
    public static final String GUOJI_PAIHANG_MORE = BASEURL + "app/International/day/more";       // 刷新国际排行榜的条目
    public static final String GUOJI_FENLEI = BASEURL + "app/International/more/list";            // 国际分类


    public static final String DIANPU = BASEURL + "app/recommend/shop";                    //推荐店铺
    public static final String DIANPU_FENLEI = BASEURL + "app/market/sort";                // 店铺分类
    public static final String DIANPU_INFOR = BASEURL + "app/shop";                        //店铺信息
    public static final String SHANGPING_YANGSHI = BASEURL + "app/shop/commodity/type";   //商品样式
    public static final String SHANGPING_XIANGQ = BASEURL + "app/shop/commodity/details"; //商品详情
    public static final String TUIJIAN_SHANGPIN = BASEURL + "app/shop/commodity/more";    //推荐商品
    public static final String DIANPU_SHANGPING = BASEURL + "app/shop/commodity";      // 店铺内的商品
    public static final String ZHIFU_WEIXIN = BASEURL + "app/shop/cart/order";          //订单编号
    public static final String DIANPU_NEW = BASEURL + "app/good/shop";                  // 精品店铺

    /**
     * A prefix rather than a complete endpoint: a relative page name taken from a detail response
     * is appended to it. For example, content "a.html" gives this prefix plus "a.html".
     */
    public static final String WENZHANG = BASEURL + "static/html/";                      //获取文章url
    public static final String POLANJIE = BASEURL + "app/tcampus/flea";                   //破烂栏目
    public static final String POLANJIE_MORE = BASEURL +  "app/tcampus/flea/more";       //更多破烂条目
    public static final String BOBAO = BASEURL + "app/tcampus";                            //播报
    public static final String BOBAO_MORE = BASEURL + "app/tcampus/more";                  //播报更多
    public static final String BOBAO_XIANGQ = BASEURL + "app/tcampus/details";            //播报详情
    public static final String WEQUAN = BASEURL + "app/tcampus/we";                        //微圈


    //个人
    public static final String MYINFOR = BASEURL + "app/user/update";                          //我的信息
    /**
     * The address endpoints sit under the cart path, next to the order endpoint above.
     */
    public static final String MYDIZHI = BASEURL + "app/shop/cart/pay/address";                //我的地址
    public static final String DIZHI_ADD = BASEURL + "app/shop/cart/address/add";             //添加地址
    public static final String DIZHI_XIUGAI = BASEURL + "app/shop/cart/address/update";      //修改地址
    public static final String DIZHI_SHANCHU = BASEURL + "app/shop/cart/address/del";         //删除地址
    /**
     * The three order endpoints differ only in their final segment under "app/person".
     */
    public static final String DINGDAN_DIANPU = BASEURL + "app/person/indent";              //我的店铺订单
    public static final String DINGDAN_SHANGPING = BASEURL + "app/person/indent_1";         //我的商品订单
    public static final String DINGDAN_XIANGQ = BASEURL + "app/person/indent_details";      //我的订单详情
}
