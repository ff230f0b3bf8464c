/*
 * Runs native preview recognition on a pixel buffer and copies the returned fields into a
 * CardResult. Fields are read only when the return code is positive or -7 and d() is false. A b()
 * of 0 gives a valid result with identity fields and an optional saved crop; 2 gives an invalid
 * result with validity and issuing authority; anything else gives null.
 */
package app.idcard.recognize;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.pelrofen.nativelib.IDCardScan;

import java.io.File;

/**
 * 通用身份证识别SDK从预览图像中进行识别后获取结果的对象
 */
public class CardPreviewRecognizer extends ScanAuthorizer {
	/**
	 * 从预览图像中识别卡片信息
	 * 
	 * @param pixelData    图像的像素数据
	 * @param width        图像的像素宽度
	 * @param height       图像的像素高度
	 * @param saveImage    是否保存识别后裁剪出的头像图像
	 * @param imageDirPath 保存识别后的身份证图像的目录路径
	 * @param cardType     要识别的身份证类型
	 * @return 如果图像中包含身份证图像，且识别成功，则返回一个对象，其中包含识别到的卡片号码、姓名等数据，否则返回null
	 */
	public CardResult recognizePreview(byte[] pixelData, int width, int height, boolean saveImage,
			String imageDirPath, int cardType) {
		IDCardScan.a previewInfo = new IDCardScan.a();
		CardResult cardResult = null;
		int retCode = IDCardScan.RecognizeCardPreview(pixelData, width, height, previewInfo, cardType);
		// 返回值大于0或为-7时读取识别结果
		if ((retCode > 0 || retCode == -7) && !previewInfo.d()) {
			cardResult = new CardResult();
			if (previewInfo.b() == 0) {
				// 如果识别的是卡片正面
				// 卡片类型为1时，先设置头像路径
				if (cardType == 1) {
					// This path from a() is replaced below when a number field triggers an image
					// save.
					cardResult.setPortraitPath(previewInfo.a());
				}

				// 设置卡片识别状态为有效
				cardResult.setValid(true);

				// Only the first c entries are read, pairing key d[i] with value f[i]; keys
				// outside 0 to 5 are skipped.
				for (int i = 0; i < previewInfo.c; i++) {
					// 逐一取出各个字段信息，并添加到CardResult对象中
					String value = previewInfo.f[i];
					int key = previewInfo.d[i];
					switch (key) {
					// 卡片号码
					case 0:
						cardResult.setNumber(value);
						if (saveImage) {
							// The image work sits inside case 0, so it runs once per number field
							// and only when saveImage is true.
							Bitmap previewImage = processPreviewImage(pixelData, width, height, previewInfo);
							if (previewImage != null && !TextUtils.isEmpty(imageDirPath)) {
								// 裁剪图像
								Bitmap cardImage = cropCardRegion(previewImage, previewInfo);
								// 将裁剪得到的图像保存为文件
								String fileName = formatTimestamp() + ".jpg";
								File imageFile = new File(imageDirPath, fileName);
								String imagePath = imageFile.getAbsolutePath();
								saveBitmap(imageDirPath, fileName, cardImage);
								// 将结果设置到对象中
								cardResult.setPortraitPath(imagePath);
								if (cardImage != null) {
									cardImage.recycle();
								}
								// Both bitmaps are recycled after saving, so neither may be used
								// past this point.
								previewImage.recycle();
							}
						}
						break;

					// 姓名
					case 1:
						cardResult.setName(value);
						break;

					// 性别
					case 2:
						cardResult.setGender(value);
						break;

					// 民族
					case 3:
						cardResult.setNation(value);
						break;

					// 出生日期
					case 4:
						cardResult.setBirth(value);
						break;

					// 住址
					case 5:
						cardResult.setAddress(value);
						break;

					default:
						break;
					}
				}
				return cardResult;
			} else if (previewInfo.b() == 2) {
				// 如果识别的是卡片背面
				// 设置卡片识别状态为无效
				cardResult.setValid(false);

				for (int i = 0, n = previewInfo.d.length; i < n; i++) {
					// 逐一取出各个字段信息，并添加到CardResult对象中
					String value = previewInfo.f[i];
					int key = previewInfo.d[i];
					switch (key) {
					// 有效期限
					case 7:
						cardResult.setValidity(value);
						break;

					// 签发机关
					case 14:
						cardResult.setIssueAuthority(value);
						break;

					default:
						break;
					}
				}
				return cardResult;
			}
		}
		// Reached when the code is neither positive nor -7, when d() is true, or when b() is
		// neither 0 nor 2; for example, retCode 0 returns null.
		return null;
	}

}
