package app.idcard.recognize;

import java.io.Serializable;

/**
 * 通用身份证识别SDK对图片中的卡片图像进行识别后的识别结果类
 * 
 */
public class CardResult implements Serializable {
	
	//标识识别成功的常量
    public static final int CODE_SUCCESS = 0;
    //标识部分成功的常量
    public static final int CODE_PARTIAL_SUCCESS = 1;
    //标识AppKEY错误的常量
    public static final int CODE_APP_KEY_ERROR = -1;
    //标识包名有误的常量
    public static final int CODE_PACKAGE_NAME_ERROR = -2;
    //标识超出时间限制的常量
    public static final int CODE_TIMEOUT = -3;
    //标识设备达到上限的常量
    public static final int CODE_DEVICE_LIMIT = -4;
    
	/**
	 * 保存识别到的卡片号码的字符串
	 */
	public String number = null;// 卡片号码

	/**
	 * 保存识别到的姓名的字符串
	 */
	public String name = null;// 姓名

	/**
	 * 保存识别到的性别的字符串
	 */
	public String gender = null;// 性别

	/**
	 * 保存识别到的民族信息的字符串
	 */
	public String nation = null;// 民族

	/**
	 * 保存识别到的出生日期信息的字符串
	 */
	public String birth = null;// 出生日期

	/**
	 * 保存识别到的住址信息的字符串
	 */
	public String address = null;

	/**
	 * 保存识别到的签发机关信息的字符串
	 */
	public String issueAuthority = null;// 签发机关

	/**
	 * 保存识别到的有效期的字符串
	 */
	public String validity = null;// 有效期

	/**
	 * 保存是否识别到卡片的布尔值
	 */
	public boolean valid = true;// 是否识别到卡片

	/**
	 * 保存头像图像路径的字符串
	 */
	public String portraitPath = null;// PortraitPath

	/**
	 * 保存卡片图像的图像文件路径的字符串
	 */
	public String cardImagePath = null;// 卡片图像的图像文件路径

	/**
	 * 保存卡片背面图像文件的路径字符串
	 */
	public String backImagePath = null;// 卡片背面图像文件的路径

	/**
	 * 保存卡片正面图像文件的路径字符串
	 */
	public String frontImagePath = null;// 卡片正面图像文件的路径

	/**
	 * 保存卡片识别验证状态
	 */
	public int status = 0; // 卡片认证状态
	/**
	 * 保存是否提示警告信息
	 */
	public boolean warning = false;
	
	/**
	 * 保存识别花费的时间
	 */
	public String elapsedTime = null;
	
	/**
	 * 保存识别的卡片的面
	 */
	public int side = 0;
	
	/**
	 * 获取识别到的卡片号码
	 * 
	 * @return 识别到的卡片号码
	 */
	public String getId() {
		// Returns the card number field; there is no separate id field.
		return this.number;
	}

	/**
	 * 设置卡片号码
	 * 
	 * @param value 识别到的卡片号码的字符串
	 */
	public final void setNumber(String value) {
		this.number = value;
	}

	/**
	 * 获取识别到的姓名
	 * 
	 * @return 识别到的姓名
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * 设置姓名
	 * 
	 * @param value 识别到的姓名的字符串
	 */
	public final void setName(String value) {
		this.name = value;
	}

	/**
	 * 获取识别到的性别
	 * 
	 * @return 识别到的性别
	 */
	public String getGender() {
		return this.gender;
	}

	/**
	 * 设置性别
	 * 
	 * @param value 识别到的性别的字符串
	 */
	public final void setGender(String value) {
		this.gender = value;
	}

	/**
	 * 获取识别到的民族信息
	 * 
	 * @return 识别到的民族信息
	 */
	public String getNation() {
		return this.nation;
	}

	/**
	 * 设置民族
	 * 
	 * @param value 识别到的民族信息的字符串
	 */
	public final void setNation(String value) {
		this.nation = value;
	}

	/**
	 * 获取识别到的出生日期信息
	 * 
	 * @return 识别到的出生日期信息
	 */
	public String getBirth() {
		return this.birth;
	}

	/**
	 * 设置出生日期
	 * 
	 * @param value 识别到的出身日期信息的字符串
	 */
	public final void setBirth(String value) {
		this.birth = value;
	}

	/**
	 * 获取识别到的住址信息
	 * 
	 * @return 识别到的住址信息
	 */
	public String getAddress() {
		return this.address;
	}

	/**
	 * 设置住址
	 * 
	 * @param value 识别到的住址信息的字符串
	 */
	public final void setAddress(String value) {
		this.address = value;
	}

	/**
	 * 获取识别到的签发机关信息
	 * 
	 * @return 识别到的签发机关信息
	 */
	public String getIssueAuthority() {
		return this.issueAuthority;
	}

	/**
	 * 设置卡片的签发机关
	 * 
	 * @param value 卡片的签发机关的字符串
	 */
	public final void setIssueAuthority(String value) {
		this.issueAuthority = value;
	}

	/**
	 * 获取识别到的有效期
	 * 
	 * @return 识别到的有效期
	 */
	public String getValidity() {
		return this.validity;
	}

	/**
	 * 设置卡片的有效期
	 * 
	 * @param value 卡片的有效期的字符串
	 */
	public final void setValidity(String value) {
		this.validity = value;
	}

	/**
	 * 判断卡片识别状态
	 * 
	 * @return 如果卡片识别状态有效则返回真，否则返回假
	 */
	public boolean isValid() {
		// Defaults to true. The recognizers set it false for back-side results.
		return this.valid;
	}

	/**
	 * 设置卡片识别状态
	 * 
	 * @param value 表示卡片识别状态的布尔值
	 */
	public final void setValid(boolean value) {
		this.valid = value;
	}

	/**
	 * 获取头像图像的路径
	 * 
	 * @return 头像图像的路径
	 */
	public String getPortraitPath() {
		// May hold the native path from previewInfo or the path of a saved JPEG, depending on
		// which step ran last.
		return this.portraitPath;
	}

	/**
	 * 设置头像图像的文件路径
	 * 
	 * @param path 头像图像的文件路径字符串
	 */
	public final void setPortraitPath(String path) {
		this.portraitPath = path;
	}

	/**
	 * 获取卡片图像的图像文件路径
	 * 
	 * @return 卡片图像的图像文件路径
	 */
	public String getCardImagePath() {
		return this.cardImagePath;
	}

	/**
	 * 设置卡片图像的图像文件路径
	 * 
	 * @param path 卡片图像的图像文件路径的字符串
	 */
	public final void setCardImagePath(String path) {
		this.cardImagePath = path;
	}

	/**
	 * 获取卡片背面图像文件的路径
	 * 
	 * @return 卡片背面图像文件的路径
	 */
	public String getBackImagePath() {
		return this.backImagePath;
	}

	/**
	 * 设置卡片背面图像文件的路径
	 * 
	 * @param path 卡片背面图像文件的路径的字符串
	 */
	public final void setBackImagePath(String path) {
		this.backImagePath = path;
	}

	/**
	 * 获取卡片正面图像文件的路径
	 * 
	 * @return 卡片正面图像文件的路径
	 */
	public String getFrontImagePath() {
		return this.frontImagePath;
	}

	/**
	 * 设置卡片正面图像文件的路径
	 * 
	 * @param path 卡片正面图像文件的路径的字符串
	 */
	public final void setFrontImagePath(String path) {
		this.frontImagePath = path;
	}

	/**
	 * 获取卡片认证状态
	 * 
	 * @return 卡片认证状态
	 */
	public int getStatus() {
		// Defaults to 0.
		return this.status;
	}

	/**
	 * 设置卡片认证状态
	 * 
	 * @param value 整数，用于保存卡片状态
	 */
	public final void setStatus(int value) {
		this.status = value;
	}

	/**
	 * 获取是否令App弹出警告
	 * 
	 * @return 表示是否弹出警告信息
	 */
	public boolean isWarning() {
		return this.warning;
	}

	/**
	 * 设置是否弹出警告
	 * 
	 * @param value 用于设置是否弹出警告的布尔值
	 */
	public final void setWarning(boolean value) {
		this.warning = value;
	}

	/**
	 * 获取识别花费的时间
	 * 
	 * @return 识别耗时（毫秒）的字符串
	 */
	public String getElapsedTime() {
		// Milliseconds as a decimal string, for example "125". It is null until a recognizer sets
		// it.
		return this.elapsedTime;
	}

	/**
	 * 设置识别的耗时
	 * 
	 * @param value 识别耗时的字符串
	 */
	public void setElapsedTime(String value) {
		this.elapsedTime = value;
	}
	
	
	/**
	 * 获取识别的卡片的面
	 * @return 卡片的面
	 */
	public int getSide(){
		// Holds the value of previewInfo.c() as set by CardRecognizer, and defaults to 0.
		return this.side;
	}
	
	/**
	 * 设置识别的卡片的面
	 * @param value 卡片的面
	 */
	public final void setSide(int value){
		this.side = value;
	}
}
