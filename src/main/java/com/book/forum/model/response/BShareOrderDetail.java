package com.book.forum.model.response;

public class BShareOrderDetail {
    public String orderNo ;//	订单编号
    public String status ;//	订单状态，1为已到账，2为未到账
    public String completeTime ;//	到账时间
    public String title ;//	详情说明
    public String originalPrice ;   //详情涨幅
    public String appName;	//app名称
    public String inCome ;//	提成金额
    public String totalMoney ;//	到账金额
    public String grade ;//	提成等级
}
