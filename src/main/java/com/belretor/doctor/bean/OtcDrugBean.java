/*
 * Holds the data of one order as a tree of plain serializable value objects, with no logic beyond
 * storing and returning fields. The outer bean carries an order id, a photo string and a photo
 * count beside an OrderDetailWhat. OrderDetailWhat wraps a message, a result code and a
 * ResultData. ResultData holds the order's own fields and links to a SellerUser, a UserAddress, an
 * OrderOtcAdd and a list of OrderDetail items, each of which links to a ProducInfo and a Proudct.
 * Data goes in through setters and out through getters; no method checks, converts or copies a
 * value, and no call order is required.
 */
package com.belretor.doctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the tree. Every nested type is static, so each can be created, filled and serialized on
 * its own without an enclosing OtcDrugBean instance. No class here declares a serialVersionUID, so
 * Java derives one from each class's shape. Adding, removing or retyping any field therefore
 * changes that value, and instances serialized before the change fail to deserialize with
 * InvalidClassException.
 */
public class OtcDrugBean implements Serializable{

    /**
     * The accessors for this field are named setOrderDetailWhat and getOrderDetailWhat, not after
     * the field. Code that maps by accessor name sees a property called orderDetailWhat, while
     * code that reads fields directly sees orderDetail, so a rename must account for both names.
     * Null until set.
     */
    private OrderDetailWhat orderDetail;
    /**
     * Kept apart from the orderId fields of ResultData, OrderDetail and OrderOtcAdd. No code here
     * copies one into another or checks that they match, so a caller must set each one it relies
     * on.
     */
    private String orderId;
    /**
     * Opaque text stored exactly as given; nothing here parses it or relates it to photoCount or
     * to OrderOtcAdd.otcImages.
     */
    private String photoString;
    /**
     * Independent of photoString: setting one never updates the other, so a caller that changes
     * the photos must update both. A count that was never set reads 0, which cannot be told apart
     * from an explicit zero.
     */
    private int photoCount;

    public void setPhotoString(String photoString) {
        this.photoString = photoString;
    }

    public String getPhotoString() {
        return photoString;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Stores the passed reference itself, so later changes made to that object through its own
     * setters show up through getOrderDetailWhat.
     */
    public void setOrderDetailWhat(OrderDetailWhat orderDetail) {
        this.orderDetail = orderDetail;
    }

    /**
     * Returns the stored reference, or null if never set. A reader walking to
     * getResultData().getOrderDetail() must check each step for null, because every link in that
     * chain defaults to null.
     */
    public OrderDetailWhat getOrderDetailWhat() {
        return orderDetail;
    }

    /**
     * Wraps a result as a message text, a result code and the ResultData payload. The three are
     * not checked against each other, so a non-null resultData can sit beside any resultCode, and
     * the reader decides what a code means.
     */
    public static class OrderDetailWhat implements Serializable{

        private String msg;
        /**
         * Held as a String, so comparisons need equals rather than ==. Turning it into a number
         * with Integer.parseInt throws NumberFormatException on null or non-numeric text.
         */
        private String resultCode;
        private ResultData resultData;

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public String getResultCode() {
            return resultCode;
        }

        public void setResultData(ResultData resultData) {
            this.resultData = resultData;
        }

        public ResultData getResultData() {
            return resultData;
        }


    }

    /**
     * The order record proper. Its representations are mixed: createDate and modifyDate are long,
     * while the payment, send, end and close times are Strings. Comparing a creation date with a
     * payment time therefore needs one form converted to the other first.
     */
    public static class ResultData implements Serializable{

        /**
         * An int here but a String in UserAddress. Matching it against userAddress.getAddressId()
         * needs a conversion; for example, String.valueOf(7) gives "7" to compare with equals. An
         * unset value reads 0.
         */
        private int addressId;
        private long createDate;
        private int extractCode;
        private int invoiceId;
        private String invoiceInfo;
        /**
         * isComment and isOtc are int here, unlike Proudct.isOtc, which is a String. Both read 0
         * when never set.
         */
        private int isComment;
        private int isOtc;
        private String logisticsNumber;
        private String logisticsType;
        private long modifyDate;
        private String orderCloseTime;
        private String orderEndTime;
        private String orderId;
        /**
         * orderPayment is a float while orderPostage is an int. Mixed arithmetic promotes to
         * float; for example, 12.5f plus 3 yields 15.5f.
         */
        private float orderPayment;
        private String orderPaymentTime;
        private String orderPaymentType;
        private int orderPostage;
        private String orderSendTime;
        private String orderStatus;
        private String orderTransport;
        /**
         * The nested sellerUser object and the sellerUserId string are stored independently.
         * Nothing here derives one from the other, so one can be null while the other is set.
         */
        private SellerUser sellerUser;
        private String sellerUserId;
        private int surplusTime;
        /**
         * userAddress and the userId below are separate from userAddress.getUserId(). No setter
         * keeps them in step, so a change to one leaves the others as they were.
         */
        private UserAddress userAddress;
        private String userId;
        /**
         * Declared as the List interface. Serialization succeeds only if both the concrete list
         * stored here and each of its elements are serializable: an ArrayList qualifies, but a
         * subList view does not, and writeObject then throws NotSerializableException. Null until
         * set, so iteration needs a null check first.
         */
        private List<OrderDetail> orderDetail;
        /**
         * Null until set; nothing ties its presence to the isOtc flag above.
         */
        private OrderOtcAdd orderOtcAdd;
        public void setOrderOtcAdd(OrderOtcAdd orderOtcAdd) {
            this.orderOtcAdd = orderOtcAdd;
        }

        public OrderOtcAdd getOrderOtcAdd() {
            return orderOtcAdd;
        }

        public void setOrderPaymentType(String orderPaymentType) {
            this.orderPaymentType = orderPaymentType;
        }

        public String getOrderPaymentType() {
            return orderPaymentType;
        }

        public void setInvoiceInfo(String invoiceInfo) {
            this.invoiceInfo = invoiceInfo;
        }

        public String getInvoiceInfo() {
            return invoiceInfo;
        }

        public void setModifyDate(long modifyDate) {
            this.modifyDate = modifyDate;
        }

        public long getModifyDate() {
            return modifyDate;
        }

        public void setSurplusTime(int surplusTime) {
            this.surplusTime = surplusTime;
        }

        public int getSurplusTime() {
            return surplusTime;
        }

        public void setOrderPostage(int orderPostage) {
            this.orderPostage = orderPostage;
        }

        public int getOrderPostage() {
            return orderPostage;
        }

        public void setIsComment(int isComment) {
            this.isComment = isComment;
        }

        public int getIsComment() {
            return isComment;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderTransport(String orderTransport) {
            this.orderTransport = orderTransport;
        }

        public String getOrderTransport() {
            return orderTransport;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }

        public void setOrderEndTime(String orderEndTime) {
            this.orderEndTime = orderEndTime;
        }

        public String getOrderEndTime() {
            return orderEndTime;
        }

        public void setLogisticsNumber(String logisticsNumber) {
            this.logisticsNumber = logisticsNumber;
        }

        public String getLogisticsNumber() {
            return logisticsNumber;
        }

        /**
         * Keeps the caller's list itself, not a copy. Adding to or clearing that list afterwards
         * changes this bean's contents as well.
         */
        public void setOrderDetail(List<OrderDetail> orderDetail) {
            this.orderDetail = orderDetail;
        }

        /**
         * Returns the stored list directly. Changes made through the result alter the bean, and a
         * null result means no list was ever set.
         */
        public List<OrderDetail> getOrderDetail() {
            return orderDetail;
        }

        public void setOrderPayment(float orderPayment) {
            this.orderPayment = orderPayment;
        }

        public float getOrderPayment() {
            return orderPayment;
        }

        public void setIsOtc(int isOtc) {
            this.isOtc = isOtc;
        }

        public int getIsOtc() {
            return isOtc;
        }

        public void setOrderCloseTime(String orderCloseTime) {
            this.orderCloseTime = orderCloseTime;
        }

        public String getOrderCloseTime() {
            return orderCloseTime;
        }

        public void setSellerUser(SellerUser sellerUser) {
            this.sellerUser = sellerUser;
        }

        public SellerUser getSellerUser() {
            return sellerUser;
        }

        public void setExtractCode(int extractCode) {
            this.extractCode = extractCode;
        }

        public int getExtractCode() {
            return extractCode;
        }

        public void setOrderPaymentTime(String orderPaymentTime) {
            this.orderPaymentTime = orderPaymentTime;
        }

        public String getOrderPaymentTime() {
            return orderPaymentTime;
        }

        public void setOrderSendTime(String orderSendTime) {
            this.orderSendTime = orderSendTime;
        }

        public String getOrderSendTime() {
            return orderSendTime;
        }

        public void setAddressId(int addressId) {
            this.addressId = addressId;
        }

        public int getAddressId() {
            return addressId;
        }

        public void setInvoiceId(int invoiceId) {
            this.invoiceId = invoiceId;
        }

        public int getInvoiceId() {
            return invoiceId;
        }

        public void setUserAddress(UserAddress userAddress) {
            this.userAddress = userAddress;
        }

        public UserAddress getUserAddress() {
            return userAddress;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setLogisticsType(String logisticsType) {
            this.logisticsType = logisticsType;
        }

        public String getLogisticsType() {
            return logisticsType;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setSellerUserId(String sellerUserId) {
            this.sellerUserId = sellerUserId;
        }

        public String getSellerUserId() {
            return sellerUserId;
        }
    }

    /**
     * Seller name, address and location, all as text. latitude and longitude are Strings, so any
     * distance or map use must parse them first; for example, Double.parseDouble("31.2") gives
     * 31.2. Parsing throws on null or non-numeric input.
     */
    public static class SellerUser implements Serializable {

        private String latitude;
        private String longitude;
        private String sellerAddress;
        private String sellerName;

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setSellerAddress(String sellerAddress) {
            this.sellerAddress = sellerAddress;
        }

        public String getSellerAddress() {
            return sellerAddress;
        }

        public void setSellerName(String sellerName) {
            this.sellerName = sellerName;
        }

        public String getSellerName() {
            return sellerName;
        }
    }

    /**
     * Delivery address record in which every field is a String except createDate and modifyDate,
     * which are long. Flags such as addressChecked and isAvailable are text, so tests on them must
     * use equals rather than a numeric or boolean comparison.
     */
    public static class UserAddress implements Serializable {

        private String addressChecked;
        private String addressCity;
        private String addressDetail;
        private String addressDistrict;
        private String addressDw;
        /**
         * A String here, so it can be matched with the int ResultData.addressId only after a
         * conversion; for example, Integer.parseInt("7") returns 7.
         */
        private String addressId;
        private String addressName;
        private String addressNum;
        private String addressPhone;
        private String addressProvince;
        private String addressZip;
        private long createDate;
        private String gender;
        private String isAvailable;
        /**
         * Text coordinates, like those of SellerUser; both must be parsed before any numeric use.
         */
        private String latitude;
        private String longitude;
        private long modifyDate;
        /**
         * Stored as given. Nothing here builds it from the province, city, district and detail
         * fields, so calling one of their setters can leave it out of step with them.
         */
        private String totalAddress;
        private String userId;

        public void setIsAvailable(String isAvailable) {
            this.isAvailable = isAvailable;
        }

        public String getIsAvailable() {
            return isAvailable;
        }

        public void setAddressZip(String addressZip) {
            this.addressZip = addressZip;
        }

        public String getAddressZip() {
            return addressZip;
        }

        public void setAddressDw(String addressDw) {
            this.addressDw = addressDw;
        }

        public String getAddressDw() {
            return addressDw;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setAddressName(String addressName) {
            this.addressName = addressName;
        }

        public String getAddressName() {
            return addressName;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setAddressCity(String addressCity) {
            this.addressCity = addressCity;
        }

        public String getAddressCity() {
            return addressCity;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public String getAddressId() {
            return addressId;
        }

        public void setAddressDistrict(String addressDistrict) {
            this.addressDistrict = addressDistrict;
        }

        public String getAddressDistrict() {
            return addressDistrict;
        }

        public void setAddressChecked(String addressChecked) {
            this.addressChecked = addressChecked;
        }

        public String getAddressChecked() {
            return addressChecked;
        }

        public void setAddressPhone(String addressPhone) {
            this.addressPhone = addressPhone;
        }

        public String getAddressPhone() {
            return addressPhone;
        }

        public void setAddressProvince(String addressProvince) {
            this.addressProvince = addressProvince;
        }

        public String getAddressProvince() {
            return addressProvince;
        }

        public void setModifyDate(long modifyDate) {
            this.modifyDate = modifyDate;
        }

        public long getModifyDate() {
            return modifyDate;
        }

        public void setTotalAddress(String totalAddress) {
            this.totalAddress = totalAddress;
        }

        public String getTotalAddress() {
            return totalAddress;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getGender() {
            return gender;
        }

        public void setAddressNum(String addressNum) {
            this.addressNum = addressNum;
        }

        public String getAddressNum() {
            return addressNum;
        }
    }

    /**
     * One line item of an order: productId, quantity and unit price, plus two nested product
     * objects. No line total is stored. A caller computing one multiplies price by quantity; for
     * example, 9.9f times 3 gives a float close to 29.7.
     */
    public static class OrderDetail implements Serializable{

        private int commentId;
        private long createDate;
        private long modifyDate;
        private String orderId;
        /**
         * pickUpNum reads 0 until set, like every int field here.
         */
        private int pickUpNum;
        private float price;
        /**
         * The same value also appears as productId in ProducInfo and in Proudct. The three are
         * independent, so nothing guarantees that producInfo.getProductId() equals this one.
         */
        private int productId;
        private int quantity;
        private String recommendId;
        private String userId;

        /**
         * producInfo and proudct are separate product objects with nearly the same field names but
         * different field types. Either one can be null regardless of the other.
         */
        private ProducInfo producInfo;
        private Proudct proudct;

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public int getProductId() {
            return productId;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }

        public int getCommentId() {
            return commentId;
        }

        public void setPickUpNum(int pickUpNum) {
            this.pickUpNum = pickUpNum;
        }

        public int getPickUpNum() {
            return pickUpNum;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setProducInfo(ProducInfo producInfo) {
            this.producInfo = producInfo;
        }

        public ProducInfo getProducInfo() {
            return producInfo;
        }

        public void setModifyDate(long modifyDate) {
            this.modifyDate = modifyDate;
        }

        public long getModifyDate() {
            return modifyDate;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public float getPrice() {
            return price;
        }

        public void setRecommendId(String recommendId) {
            this.recommendId = recommendId;
        }

        public String getRecommendId() {
            return recommendId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderId() {
            return orderId;
        }

        /**
         * Stores the reference as passed; setting proudct does not touch producInfo.
         */
        public void setProudct(Proudct proudct) {
            this.proudct = proudct;
        }

        public Proudct getProudct() {
            return proudct;
        }
    }

    /**
     * Product details with isChecked and isOtc as int and productMarkprice as float. Every other
     * descriptive field is a String stored as given, with no parsing or validation.
     */
    public static class ProducInfo implements Serializable{
        private String categoryCode;
        private long createDate;
        private String description;
        /**
         * A List of plain Strings held by reference. Serialization needs the concrete list type to
         * be serializable, the same rule as ResultData.orderDetail.
         */
        private List<String> commentList;
        private String instructions;
        private int isChecked;
        private int isOtc;
        private long modifyDate;
        private String productAcceptanceCriteria;
        private String productApprovalNumber;
        private String productBarCode;
        private String productCharacter;
        private String productCutSpecification;
        private String productDetail;
        private String productDosageForm;
        private int productId;
        private String productMainImage;
        /**
         * A float here but an int in Proudct. Copying it there needs an explicit cast that drops
         * the fraction; for example, (int) 12.9f gives 12.
         */
        private float productMarkprice;
        private String productName;
        private String productOriginPlace;
        private String productPrepareSpecification;
        private String productProducingPlace;
        private String productPv;
        private int productSalesVolume;
        private String productSku;
        private String productSpecification;
        private String productStorageConditions;
        /**
         * Held as one String; no method here splits, counts or validates its contents.
         */
        private String productSubImages;
        private String productSubtitle;
        private String productType;
        private String productUnit;
        private String remarks;

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductPrepareSpecification(String productPrepareSpecification) {
            this.productPrepareSpecification = productPrepareSpecification;
        }

        public String getProductPrepareSpecification() {
            return productPrepareSpecification;
        }

        public void setModifyDate(long modifyDate) {
            this.modifyDate = modifyDate;
        }

        public long getModifyDate() {
            return modifyDate;
        }

        public void setProductDosageForm(String productDosageForm) {
            this.productDosageForm = productDosageForm;
        }

        public String getProductDosageForm() {
            return productDosageForm;
        }

        public void setProductProducingPlace(String productProducingPlace) {
            this.productProducingPlace = productProducingPlace;
        }

        public String getProductProducingPlace() {
            return productProducingPlace;
        }

        public void setProductPv(String productPv) {
            this.productPv = productPv;
        }

        public String getProductPv() {
            return productPv;
        }

        public void setProductStorageConditions(String productStorageConditions) {
            this.productStorageConditions = productStorageConditions;
        }

        public String getProductStorageConditions() {
            return productStorageConditions;
        }

        public void setProductUnit(String productUnit) {
            this.productUnit = productUnit;
        }

        public String getProductUnit() {
            return productUnit;
        }

        public void setProductDetail(String productDetail) {
            this.productDetail = productDetail;
        }

        public String getProductDetail() {
            return productDetail;
        }

        public void setProductMarkprice(float productMarkprice) {
            this.productMarkprice = productMarkprice;
        }

        public float getProductMarkprice() {
            return productMarkprice;
        }

        public void setProductOriginPlace(String productOriginPlace) {
            this.productOriginPlace = productOriginPlace;
        }

        public String getProductOriginPlace() {
            return productOriginPlace;
        }

        public void setInstructions(String instructions) {
            this.instructions = instructions;
        }

        public String getInstructions() {
            return instructions;
        }

        public void setIsOtc(int isOtc) {
            this.isOtc = isOtc;
        }

        public int getIsOtc() {
            return isOtc;
        }

        /**
         * Plain assignment; it is not checked against OrderDetail.productId or Proudct.productId.
         */
        public void setProductId(int productId)
      {
            this.productId=productId;
        }

        public int getProductId() {
            return productId;
        }

        public void setCommentList(List<String> commentList) {
            this.commentList = commentList;
        }

        public List<String> getCommentList() {
            return commentList;
        }

        public void setProductSalesVolume(int productSalesVolume) {
            this.productSalesVolume = productSalesVolume;
        }

        public int getProductSalesVolume() {
            return productSalesVolume;
        }

        public void setProductSpecification(String productSpecification) {
            this.productSpecification = productSpecification;
        }

        public String getProductSpecification() {
            return productSpecification;
        }

        public void setProductSubImages(String productSubImages) {
            this.productSubImages = productSubImages;
        }

        public String getProductSubImages() {
            return productSubImages;
        }

        public void setProductSubtitle(String productSubtitle) {
            this.productSubtitle = productSubtitle;
        }

        public String getProductSubtitle() {
            return productSubtitle;
        }

        public void setProductCutSpecification(String productCutSpecification) {
            this.productCutSpecification = productCutSpecification;
        }

        public String getProductCutSpecification() {
            return productCutSpecification;
        }

        public void setProductMainImage(String productMainImage) {
            this.productMainImage = productMainImage;
        }

        public String getProductMainImage() {
            return productMainImage;
        }

        public void setProductSku(String productSku) {
            this.productSku = productSku;
        }

        public String getProductSku() {
            return productSku;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public String getProductType() {
            return productType;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public String getCategoryCode() {
            return categoryCode;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setProductAcceptanceCriteria(String productAcceptanceCriteria) {
            this.productAcceptanceCriteria = productAcceptanceCriteria;
        }

        public String getProductAcceptanceCriteria() {
            return productAcceptanceCriteria;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setIsChecked(int isChecked) {
            this.isChecked = isChecked;
        }

        public int getIsChecked() {
            return isChecked;
        }

        public void setProductBarCode(String productBarCode) {
            this.productBarCode = productBarCode;
        }

        public String getProductBarCode() {
            return productBarCode;
        }

        public void setProductCharacter(String productCharacter) {
            this.productCharacter = productCharacter;
        }

        public String getProductCharacter() {
            return productCharacter;
        }

        public void setProductApprovalNumber(String productApprovalNumber) {
            this.productApprovalNumber = productApprovalNumber;
        }

        public String getProductApprovalNumber() {
            return productApprovalNumber;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * Same field names as ProducInfo, but isChecked and isOtc are Strings and productMarkprice is
     * an int. Values cannot move between the two classes by plain assignment: an int flag needs
     * String.valueOf, and a float price needs a cast or rounding.
     */
    public static class Proudct implements Serializable{
        private String categoryCode;
        private long createDate;
        private String description;
        private List<String> commentList;
        private String instructions;
        /**
         * isChecked and isOtc are text and null until set. Checks on them need equals, and a null
         * check must come first to avoid a NullPointerException when calling methods on them.
         */
        private String isChecked;
        private String isOtc;
        private long modifyDate;
        private String productAcceptanceCriteria;
        private String productApprovalNumber;
        private String productBarCode;
        private String productCharacter;
        private String productCutSpecification;
        private String productDetail;
        private String productDosageForm;
        private int productId;
        private String productMainImage;
        /**
         * An int, so only whole values are held. Math.round(12.5f) gives 13 while (int) 12.5f
         * gives 12, so the conversion a caller picks decides which value lands here.
         */
        private int productMarkprice;
        private String productName;
        private String productOriginPlace;
        private String productPrepareSpecification;
        private String productProducingPlace;
        private String productPv;
        private int productSalesVolume;
        private String productSku;
        private String productSpecification;
        private String productStorageConditions;
        private String productSubImages;
        private String productSubtitle;
        private String productType;
        private String productUnit;
        private String remarks;

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductPrepareSpecification(String productPrepareSpecification) {
            this.productPrepareSpecification = productPrepareSpecification;
        }

        public String getProductPrepareSpecification() {
            return productPrepareSpecification;
        }

        public void setModifyDate(long modifyDate) {
            this.modifyDate = modifyDate;
        }

        public long getModifyDate() {
            return modifyDate;
        }

        public void setProductDosageForm(String productDosageForm) {
            this.productDosageForm = productDosageForm;
        }

        public String getProductDosageForm() {
            return productDosageForm;
        }

        public void setProductProducingPlace(String productProducingPlace) {
            this.productProducingPlace = productProducingPlace;
        }

        public String getProductProducingPlace() {
            return productProducingPlace;
        }

        public void setProductPv(String productPv) {
            this.productPv = productPv;
        }

        public String getProductPv() {
            return productPv;
        }

        public void setProductStorageConditions(String productStorageConditions) {
            this.productStorageConditions = productStorageConditions;
        }

        public String getProductStorageConditions() {
            return productStorageConditions;
        }

        public void setProductUnit(String productUnit) {
            this.productUnit = productUnit;
        }

        public String getProductUnit() {
            return productUnit;
        }

        public void setProductDetail(String productDetail) {
            this.productDetail = productDetail;
        }

        public String getProductDetail() {
            return productDetail;
        }

        public void setProductMarkprice(int productMarkprice) {
            this.productMarkprice = productMarkprice;
        }

        public int getProductMarkprice() {
            return productMarkprice;
        }

        public void setProductOriginPlace(String productOriginPlace) {
            this.productOriginPlace = productOriginPlace;
        }

        public String getProductOriginPlace() {
            return productOriginPlace;
        }

        public void setInstructions(String instructions) {
            this.instructions = instructions;
        }

        public String getInstructions() {
            return instructions;
        }

        /**
         * Accepts any String, including null, which is also the value before any call.
         */
        public void setIsOtc(String isOtc) {
            this.isOtc = isOtc;
        }

        public String getIsOtc() {
            return isOtc;
        }

        public void setProductId(int productId)
      {
            this.productId=productId;
        }

        public int getProductId() {
            return productId;
        }

        /**
         * Keeps the caller's list, not a copy, so changes made to it later are seen through
         * getCommentList.
         */
        public void setCommentList(List<String> commentList) {
            this.commentList = commentList;
        }

        public List<String> getCommentList() {
            return commentList;
        }

        public void setProductSalesVolume(int productSalesVolume) {
            this.productSalesVolume = productSalesVolume;
        }

        public int getProductSalesVolume() {
            return productSalesVolume;
        }

        public void setProductSpecification(String productSpecification) {
            this.productSpecification = productSpecification;
        }

        public String getProductSpecification() {
            return productSpecification;
        }

        public void setProductSubImages(String productSubImages) {
            this.productSubImages = productSubImages;
        }

        public String getProductSubImages() {
            return productSubImages;
        }

        public void setProductSubtitle(String productSubtitle) {
            this.productSubtitle = productSubtitle;
        }

        public String getProductSubtitle() {
            return productSubtitle;
        }

        public void setProductCutSpecification(String productCutSpecification) {
            this.productCutSpecification = productCutSpecification;
        }

        public String getProductCutSpecification() {
            return productCutSpecification;
        }

        public void setProductMainImage(String productMainImage) {
            this.productMainImage = productMainImage;
        }

        public String getProductMainImage() {
            return productMainImage;
        }

        public void setProductSku(String productSku) {
            this.productSku = productSku;
        }

        public String getProductSku() {
            return productSku;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public String getProductType() {
            return productType;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public String getCategoryCode() {
            return categoryCode;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setProductAcceptanceCriteria(String productAcceptanceCriteria) {
            this.productAcceptanceCriteria = productAcceptanceCriteria;
        }

        public String getProductAcceptanceCriteria() {
            return productAcceptanceCriteria;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setIsChecked(String isChecked) {
            this.isChecked = isChecked;
        }

        public String getIsChecked() {
            return isChecked;
        }

        public void setProductBarCode(String productBarCode) {
            this.productBarCode = productBarCode;
        }

        public String getProductBarCode() {
            return productBarCode;
        }

        public void setProductCharacter(String productCharacter) {
            this.productCharacter = productCharacter;
        }

        public String getProductCharacter() {
            return productCharacter;
        }

        public void setProductApprovalNumber(String productApprovalNumber) {
            this.productApprovalNumber = productApprovalNumber;
        }

        public String getProductApprovalNumber() {
            return productApprovalNumber;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }


    /**
     * Extra data attached to an order through ResultData.orderOtcAdd: a mobile number, a result
     * value, image data and a payment type, with its own create and modify dates. paymentType is
     * an int here while ResultData.orderPaymentType is a String, so comparing the two needs a
     * conversion.
     */
    public static class OrderOtcAdd implements Serializable {

        private long createDate;
        private String mobile;
        private long modifyDate;
        /**
         * Its own copy of the order id, not synced with ResultData.orderId or the outer bean's
         * orderId.
         */
        private String orderId;
        /**
         * orderResult and paymentType read 0 until set, which looks the same as an explicit zero.
         */
        private int orderResult;
        /**
         * One String for all image data. Nothing here relates it to the outer bean's photoString
         * or photoCount, so the caller must keep them consistent.
         */
        private String otcImages;
        private int paymentType;

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMobile() {
            return mobile;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderResult(int orderResult) {
            this.orderResult = orderResult;
        }

        public int getOrderResult() {
            return orderResult;
        }

        public void setPaymentType(int paymentType) {
            this.paymentType = paymentType;
        }

        public int getPaymentType() {
            return paymentType;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setOtcImages(String otcImages) {
            this.otcImages = otcImages;
        }

        public String getOtcImages() {
            return otcImages;
        }

        public void setModifyDate(long modifyDate) {
            this.modifyDate = modifyDate;
        }

        public long getModifyDate() {
            return modifyDate;
        }
    }
}
