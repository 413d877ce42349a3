package server;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the backend's order and payment service (part of the replacement server). Orders
 * are real; payment is not rebuilt, so every payment answers unpaid and no order reaches status
 * "2" through the server. Test code may set Order.status to "2" (and a channel) in the store:
 * the music is then bought for that user, or the set meal's downloads are the user's.
 */
final class PayApi {

    static final String UNPAID = "1";
    private static final long YEAR = 365 * Store.DAY;

    private PayApi() {
    }

    static void register(ReplacementServer s) {
        s.route("/pay/createOrder", PayApi::createOrder);
        s.route("/pay/createPayInfo", PayApi::payInfo);
        s.route("/pay/pay", c -> new ReplacementServer.Done("支付未完成，订单尚未支付", order(c, c.needUser())));
        s.route("/pay/selectPay", PayApi::selectPay);
        s.route("/music/getOrderDetail", PayApi::orderDetail);
    }

    /** A new unpaid order for a music ("1"), a set meal ("2") or a coin recharge ("3"), priced by the server in fen. */
    private static Object createOrder(ReplacementServer.Call c) {
        Store.User u = c.needUser();
        String type = c.need("type", "缺少商品类型");
        String goodsId = c.need("goodsId", "缺少商品ID");
        Store.Order o = new Store.Order();
        if ("1".equals(type)) {
            Store.Music m = c.store.music(goodsId);
            if (m == null) throw new ReplacementServer.Fail("乐曲不存在");
            if (Store.free(m)) throw new ReplacementServer.Fail("该乐曲免费，无需购买");
            if (c.store.purchase(u, m) != null) throw new ReplacementServer.Fail("您已购买该乐曲");
            o.orderAmount = m.price;
            o.remark = m.name;
        } else if ("2".equals(type)) {
            for (Store.SetMeal s : c.store.setMeals) {
                if (s.id.equals(goodsId)) {
                    o.orderAmount = s.salePrice;
                    o.remark = s.name;
                }
            }
            if (o.orderAmount == null) throw new ReplacementServer.Fail("套餐不存在");
        } else if ("3".equals(type)) {
            for (Store.ChargeAmount a : c.store.chargeAmounts) {
                if (a.id.equals(goodsId)) {
                    o.orderAmount = a.price;
                    o.remark = a.name;
                }
            }
            if (o.orderAmount == null) throw new ReplacementServer.Fail("充值金额不存在");
        } else {
            throw new ReplacementServer.Fail("暂不支持该商品类型");
        }
        long now = System.currentTimeMillis();
        o.id = c.store.nextId();
        o.orderNum = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + o.id;
        o.type = type;
        o.status = UNPAID;
        o.orderTime = Store.time(now);
        o.expireTime = Store.time(now + YEAR);
        o.userId = u.id;
        o.goodsId = goodsId;
        c.store.orders.add(o);
        return o;
    }

    /** The user's order named by orderId. */
    private static Store.Order order(ReplacementServer.Call c, Store.User u) {
        String id = c.need("orderId", "缺少订单ID");
        for (Store.Order o : c.store.orders) {
            if (o.id.equals(id) && u.id.equals(o.userId)) return o;
        }
        throw new ReplacementServer.Fail("订单不存在");
    }

    /**
     * The parameters the app hands to its payment SDK. An Alipay app order string is made by the
     * merchant's server alone, so it is built here from the order, unsigned (this server holds no
     * merchant key; the app's Alipay entry is a stand-in that answers unpaid). A WeChat payment
     * needs a prepay id from WeChat's server, which this server does not reach.
     */
    private static Object payInfo(ReplacementServer.Call c) throws UnsupportedEncodingException {
        Store.Order o = order(c, c.needUser());
        if (!"2".equals(c.str("method"))) throw new ReplacementServer.Fail("暂未获取到支付参数，该支付方式未接入");
        Map<String, String> biz = new LinkedHashMap<>();
        biz.put("out_trade_no", o.orderNum);
        biz.put("total_amount", new BigDecimal(o.orderAmount).movePointLeft(2).setScale(2).toPlainString());
        biz.put("subject", o.remark);
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        String param = "biz_content=" + URLEncoder.encode(Store.OUT.toJson(biz), "UTF-8")
                + "&charset=utf-8&method=alipay.trade.app.pay&timestamp="
                + URLEncoder.encode(Store.time(System.currentTimeMillis()), "UTF-8") + "&version=1.0";
        Map<String, String> pay = new LinkedHashMap<>();
        pay.put("method", "2");
        pay.put("param", param);
        return pay;
    }

    private static Object selectPay(ReplacementServer.Call c) {
        String orderNum = c.need("orderNo", "缺少订单编号");
        for (Store.Order o : c.store.orders) {
            if (o.orderNum.equals(orderNum)) {
                if (c.user == null || !c.user.id.equals(o.userId)) break;
                return o;
            }
        }
        throw new ReplacementServer.Fail("订单不存在");
    }

    /** The order that bought the music for the user. */
    private static Object orderDetail(ReplacementServer.Call c) {
        Store.Music m = c.store.music(c.need("musicId", "缺少乐曲ID"));
        Store.Order o = m == null ? null : c.store.purchase(c.needUser(), m);
        if (o == null) throw new ReplacementServer.Fail("未查询到该乐曲的订单");
        return o;
    }
}
