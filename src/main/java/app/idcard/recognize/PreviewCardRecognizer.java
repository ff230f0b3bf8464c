package app.idcard.recognize;

/**
 * 从预览图像中识别卡片信息的类
 * 
 * 
 */
public class PreviewCardRecognizer extends CardRecognizer {
	
	/**
	 * 对字节数组形式的图像像素数据进行身份证识别，卡片类型为1
	 * 
	 * @param pixelData    图像的字节数组形式的像素数据
	 * @param width        图像的像素宽度
	 * @param height       图像的像素高度
	 * @param imageDirPath 保存识别后的身份证图像的目录路径
	 * @return 图像中包含身份证图像，且识别成功返回CardResult对象，否则返回null
	 */
	public CardResult recognize(byte[] pixelData, int width, int height, String imageDirPath) {
		// Defaults the card type to 1.
		return recognize(pixelData, width, height, imageDirPath, 1);
	}

	/**
	 * 对字节数组形式的图像像素数据进行卡证识别
	 * 
	 * @param pixelData    图像的字节数组形式的像素数据
	 * @param width        图像的像素宽度
	 * @param height       图像的像素高度
	 * @param imageDirPath 保存识别后的身份证图像的目录路径
	 * @param cardType     要识别的身份证类型
	 * @return 图像中包含身份证图像，且识别成功返回CardResult对象，否则返回null
	 */
	@Override
	public CardResult recognize(byte[] pixelData, int width, int height, String imageDirPath, int cardType) {
		// When not authorized, this returns null, the same value as a failed recognition.
		if (!authorized) {
			return null;
		}
		// 卡片类型只接受0或1，其他值按0处理
		if (cardType == 0 || cardType == 1) {
			return super.recognize(pixelData, width, height, imageDirPath, cardType);
		} else {
			return super.recognize(pixelData, width, height, imageDirPath, 0);
		}
	}

}
