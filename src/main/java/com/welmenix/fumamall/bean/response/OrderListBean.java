/*
 * Models one order row in a list, plus its line items. The outer class implements the adapter
 * library's MultiItemEntity. Its getItemType returns the view type: the stored orderState, or
 * WAITREFUND (5) when every line item's refund state is "7" or "10". The int constants 1 to 7 name
 * order states, and WAITREFUND is also read by OrderDetailBean.getOrderState. The nested
 * OrderDetailListEntity is a Parcelable line item, also reused by OrderDetailBean and
 * OrderRefundInfo. It writes and reads part of its fields in one fixed order.
 */
package com.welmenix.fumamall.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.welmenix.fumamall.bean.PhotoBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class OrderListBean implements MultiItemEntity {
  /**
   * Whatever getItemType returns goes to the adapter as a view type. That is either orderState as
   * stored or WAITREFUND, so the view types an adapter meets are the orderState values it is
   * given, plus WAITREFUND.
   */
  public final static int WAITPAY = 1;
  public final static int WAITSEND = 2;
  public final static int WAITRECEIVE = 3;
  public final static int WAITEVALUATE = 4;
  public final static int WAITREFUND = 5;
  public final static int CLOSE = 6;
  public final static int SUCCESS = 7;

  private String oid;
  private String orderNo;
  private String postage;
  private String orderTotalPrice;
  private String realityPrice;
  private int amount;
  /**
   * Raw state, returned unchanged by getOrderState. getItemType uses it only when some item fails
   * the refund check.
   */
  private int orderState;
  private String refundId;
  /**
   * The order-level refund state is an int, while each item's refundState is a String compared as
   * text. The two are never cross-checked.
   */
  private int refundState;
  // 退款标识位
  private boolean singleRefund;
  private boolean needDeliver;
  private String createTime;  // 订单创建时间
  /**
   * Must be non-null before getItemType runs. The loop reads its size at once.
   */
  private ArrayList<OrderDetailListEntity> orderDetailList;
  private String isUrge;

  // 所有商品的退款状态都是 7 或 10 时返回 5，否则返回订单状态
  @Override
  public int getItemType() {
    // A null orderDetailList throws NullPointerException. An item with a null refundState counts
    // as not refunded. An empty list yields 5.
    for (int i = 0; i < orderDetailList.size(); i++) {
      // Example: item states ["10", "7"] pass both tests, so the loop ends and 5 is returned.
      // States ["7", null] return orderState at the second item, because "7".equals(null) and
      // "10".equals(null) are both false.
      if (!"7".equals(orderDetailList.get(i).getRefundState()) && !"10".equals(orderDetailList.get(i).getRefundState())) {
        return orderState;
      }
    }
    // Reached only when no item fails the check. That includes an empty list.
    return WAITREFUND;
  }

  public String getCreateTime() {
    return createTime;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public boolean isNeedDeliver() {
    return needDeliver;
  }

  public void setNeedDeliver(boolean needDeliver) {
    this.needDeliver = needDeliver;
  }
  // 退款详情ID

  public String getRefundId() {
    return refundId;
  }

  public void setRefundId(String refundId) {
    this.refundId = refundId;
  }

  public boolean isSingleRefund() {
    return singleRefund;
  }

  public void setSingleRefund(boolean singleRefund) {
    this.singleRefund = singleRefund;
  }

  public int getRefundState() {
    return refundState;
  }

  public void setRefundState(int refundState) {
    this.refundState = refundState;
  }

  public String getIsUrge() {
    return isUrge;
  }

  public void setIsUrge(String isUrge) {
    this.isUrge = isUrge;
  }
  /**
   * Static accessor for the constant; it always returns 1.
   */
  public static int getWAITPAY() {
    return WAITPAY;
  }
  public String getOrderNo() {
    return orderNo;
  }

  public void setOrderNo(String orderNo) {
    this.orderNo = orderNo;
  }
  public String getOid() {
    return oid;
  }

  public void setOid(String oid) {
    this.oid = oid;
  }

  public String getPostage() {
    return postage;
  }

  public void setPostage(String postage) {
    this.postage = postage;
  }

  public String getOrderTotalPrice() {
    return orderTotalPrice;
  }

  public void setOrderTotalPrice(String orderTotalPrice) {
    this.orderTotalPrice = orderTotalPrice;
  }

  /**
   * realityPrice has a getter but no setter in this class. Java code outside the class can't
   * assign it directly, so it stays null unless something fills the field itself.
   */
  public String getRealityPrice() {
    return realityPrice;
  }

  public int getAmount() {
    return amount;
  }

  public void setAmount(int amount) {
    this.amount = amount;
  }
  public int getOrderState() {
    return orderState;
  }

  public void setOrderState(int orderState) {
    this.orderState = orderState;
  }
  public ArrayList<OrderDetailListEntity> getOrderDetailList() {
    return orderDetailList;
  }

  public void setOrderDetailList(ArrayList<OrderDetailListEntity> orderDetailList) {
    this.orderDetailList = orderDetailList;
  }

  /**
   * A single line item with its product, price, refund and review fields. It implements Parcelable
   * so it can be passed between Android components. Only some of its fields survive a parcel round
   * trip.
   */
  public static class OrderDetailListEntity implements Parcelable{

    private String oid;
    private String previewUrl;
    private String commodityName;
    private int quantity;
    private String currentPrice;
    private String originalPrice;
    private String specInfo;
    /**
     * Stored as text. getItemType and OrderDetailBean.getOrderState both compare it with the
     * literals "7" and "10".
     */
    private String refundState;
    public String getRefundState() {
      return refundState;
    }
    public void setRefundState(String refundState) {
      this.refundState = refundState;
    }
    // 内容
    private String content;

    private String commodityId;

    public String getRefundTime() {
      return refundTime;
    }

    public void setRefundTime(String refundTime) {
      this.refundTime = refundTime;
    }
    //退款申请时间
    private String refundTime;
    public String getCommodityId() {
      return commodityId;
    }

    public void setCommodityId(String commodityId) {
      this.commodityId = commodityId;
    }

    private String refundId;
    public String getRefundId() {
      return refundId;
    }

    public void setRefundId(String refundId) {
      this.refundId = refundId;
    }

    // 评分
    private String score;
    // 照片
    private List<PhotoBean> mPhotoBeen;

    // 退款显示标志
    private boolean isRefundShow;

    public boolean isRefundShow() {
      return isRefundShow;
    }

    public void setRefundShow(boolean refundShow) {
      isRefundShow = refundShow;
    }

    public String getContent() {
      return content;
    }

    public void setContent(String content) {
      this.content = content;
    }

    public String getScore() {
      return score;
    }

    public void setScore(String score) {
      this.score = score;
    }

    public List<PhotoBean> getPhotoBeen() {
      return mPhotoBeen;
    }

    public void setPhotoBeen(List<PhotoBean> photoBeen) {
      mPhotoBeen = photoBeen;
    }
    public String getOid() {
      return oid;
    }

    public void setOid(String oid) {
      this.oid = oid;
    }

    public String getPreviewUrl() {
      return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
      this.previewUrl = previewUrl;
    }

    public String getCommodityName() {
      return commodityName;
    }

    public void setCommodityName(String commodityName) {
      this.commodityName = commodityName;
    }

    public int getQuantity() {
      return quantity;
    }

    public void setQuantity(int quantity) {
      this.quantity = quantity;
    }

    public String getCurrentPrice() {
      return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
      this.currentPrice = currentPrice;
    }

    public String getOriginalPrice() {
      return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
      this.originalPrice = originalPrice;
    }

    public String getSpecInfo() {
      return specInfo;
    }

    public void setSpecInfo(String specInfo) {
      this.specInfo = specInfo;
    }

    @Override
    public int describeContents() {
      // Returning 0 declares that the parcel holds no file descriptors.
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // The order of these writes must match the reads in the Parcel constructor field for field.
      // Reordering or inserting only on one side shifts every later value. Content, score,
      // refundTime, refundId and isRefundShow are not written.
      dest.writeString(this.oid);
      dest.writeString(this.previewUrl);
      dest.writeString(this.commodityName);
      dest.writeInt(this.quantity);
      dest.writeString(this.currentPrice);
      dest.writeString(this.originalPrice);
      dest.writeString(this.specInfo);
      dest.writeString(this.refundState);
      dest.writeString(this.commodityId);
      // The photo list is written last, so any new parceled field must be added after it on both
      // sides, or inserted at the same spot in both.
      dest.writeList(this.mPhotoBeen);
    }

    /**
     * Used when building items in code or by a deserializer. Every field starts at null, 0 or
     * false.
     */
    public OrderDetailListEntity() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them.
     */
    protected OrderDetailListEntity(Parcel in) {
      this.oid = in.readString();
      this.previewUrl = in.readString();
      this.commodityName = in.readString();
      this.quantity = in.readInt();
      this.currentPrice = in.readString();
      this.originalPrice = in.readString();
      this.specInfo = in.readString();
      this.refundState = in.readString();
      this.commodityId = in.readString();
      // The list is created before readList fills it, so mPhotoBeen is never null after
      // unparceling, even when no photos were stored.
      this.mPhotoBeen = new ArrayList<PhotoBean>();
      // The PhotoBean class loader lets the parcel rebuild each PhotoBean element.
      in.readList(this.mPhotoBeen, PhotoBean.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a parcel. It delegates
     * to the protected Parcel constructor.
     */
    public static final Creator<OrderDetailListEntity> CREATOR = new Creator<OrderDetailListEntity>() {
      @Override
      public OrderDetailListEntity createFromParcel(Parcel source) {
        return new OrderDetailListEntity(source);
      }

      @Override
      public OrderDetailListEntity[] newArray(int size) {
        // Gives a typed array with every slot null, sized as requested.
        return new OrderDetailListEntity[size];
      }
    };
  }

}
