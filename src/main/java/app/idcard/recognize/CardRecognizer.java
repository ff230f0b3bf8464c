/*
 * Runs native preview recognition, times it, and turns the output into a CardResult plus JPEG
 * files saved under imageDirPath. The result is built only when the code is positive or -7 and d()
 * is false. The value of b() then selects front handling (0) or back handling (2), and any other
 * value returns null. Each branch copies fields, then saves the yuvToBitmap image and the
 * processed preview and records their paths. The front branch also saves two crops.
 */
package app.idcard.recognize;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.pelrofen.nativelib.IDCardScan;

import java.io.File;

/**
 * 通用的身份证识别SDK识别后获取结果的对象
 */
public class CardRecognizer extends ScanAuthorizer {
	/**
	 * 从预览图像中识别卡片信息
	 * 
	 * @param pixelData    图像的像素数据
	 * @param width        图像的像素宽度
	 * @param height       图像的像素高度
	 * @param imageDirPath 保存识别后的身份证图像的目录路径
	 * @param cardType     要识别的身份证类型
	 * @return 如果图像中包含身份证图像，且识别成功，则返回一个对象，其中包含识别到的卡片号码、姓名等数据，否则返回null
	 */
	public CardResult recognize(byte[] pixelData, int width, int height, String imageDirPath, int cardType) {
		IDCardScan.a previewInfo = new IDCardScan.a();
		CardResult cardResult = null;
		// This start/end pair is both logged and stored as elapsed time, so both report only the
		// native call's duration; start 1000 and end 1045 give "45".
		long startTime = System.currentTimeMillis();
		int retCode = IDCardScan.RecognizeCardPreview(pixelData, width, height, previewInfo, cardType);
		long endTime = System.currentTimeMillis();
		Log.e("RecognizeCardPreview", (endTime - startTime) + "");
		// 返回值大于0或为-7时读取识别结果
		if ((retCode > 0 || retCode == -7) && !previewInfo.d()) {
			cardResult = new CardResult();

			// 设置耗时
			cardResult.setElapsedTime((endTime - startTime) + "");

			if (previewInfo.b() == 0) {
				// 设置头像路径
				cardResult.setPortraitPath(previewInfo.a());
				// 设置识别的卡片的面
				cardResult.setSide(previewInfo.c());
				// 设置卡片识别状态为有效
				cardResult.setValid(true);

				// Only the first c entries are read; key d[i] selects which setter receives f[i],
				// and keys other than 0 to 5 are dropped.
				for (int i = 0; i < previewInfo.c; i++) {
					// 逐一取出各个字段信息，并添加到CardResult对象中
					String value = previewInfo.f[i];
					int key = previewInfo.d[i];
					switch (key) {
					// 卡片号码
					case 0:
						cardResult.setNumber(value);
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

				// 把识别到的照片保存到本地图片中
				Bitmap cardBitmap = yuvToBitmap(pixelData, width, height, previewInfo);
				if (cardBitmap != null && !TextUtils.isEmpty(imageDirPath)) {

					// setCardImagePath below replaces this value with the saved file's absolute
					// path.
					cardResult.setCardImagePath(String.valueOf(previewInfo.j));

					// 将卡片图像保存为文件
					String fileName = formatTimestamp() + ".jpg";
					// The recorded path uses the same directory and file name that are handed to
					// saveBitmap.
					File imageFile = new File(imageDirPath, fileName);
					String imagePath = imageFile.getAbsolutePath();
					saveBitmap(imageDirPath, fileName, cardBitmap);

					// 将结果设置到对象中
					cardResult.setCardImagePath(imagePath);

					cardBitmap.recycle();
				}

				// processPreviewImage runs again on the same pixels; its result feeds both crops
				// and the back-image save, and it is recycled only after all three uses.
				Bitmap previewImage = processPreviewImage(pixelData, width, height, previewInfo);
				if (previewImage != null && !TextUtils.isEmpty(imageDirPath)) {
					// 裁剪图像,身份证边框带一些空白
					Bitmap front = cropCardRegionWithMargin(previewImage, previewInfo);
					if (front != null) {
						// 将带边框的卡片图像保存为文件
						String fileName = formatTimestamp() + ".jpg";
						File imageFile = new File(imageDirPath, fileName);
						String imagePath = imageFile.getAbsolutePath();
						saveBitmap(imageDirPath, fileName, front);
						// 将结果设置到对象中
						cardResult.setFrontImagePath(imagePath);

						front.recycle();
					}
					// 裁剪图像,身份证头像图像
					Bitmap portraitImg = cropCardRegion(previewImage, previewInfo);
					// 将身份证头像图像保存为文件
					if (portraitImg != null) {
						// The portrait crop's saved path replaces the path from a() that was set
						// at the start of this branch.
						String fileName1 = formatTimestamp() + ".jpg";
						File imageFile1 = new File(imageDirPath, fileName1);
						String imagePath1 = imageFile1.getAbsolutePath();
						saveBitmap(imageDirPath, fileName1, portraitImg);
						// 将结果设置到对象中
						cardResult.setPortraitPath(imagePath1);

						if (portraitImg != null) {
							portraitImg.recycle();
						}
					}

					// The uncropped processed preview is saved too and stored as the back image
					// path, even in this front branch.
					String fileName = formatTimestamp() + ".jpg";
					File imageFile = new File(imageDirPath, fileName);
					String imagePath = imageFile.getAbsolutePath();
					saveBitmap(imageDirPath, fileName, previewImage);

					cardResult.setBackImagePath(imagePath);

					// Recycled last because both crops were taken from it above.
					previewImage.recycle();
				}

				return cardResult;
			} else if (previewInfo.b() == 2) {
				// 设置头像路径
				cardResult.setPortraitPath(previewInfo.a());
				// 设置识别的卡片的面
				cardResult.setSide(previewInfo.c());
				// 设置卡片识别状态为无效
				cardResult.setValid(false);

				// Loops over all of d and takes only keys 7 and 14; the portrait path from a() is
				// kept because no crop is saved in this branch.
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

				// 把识别到的照片保存到本地图片中
				Bitmap cardBitmap = yuvToBitmap(pixelData, width, height, previewInfo);
				if (cardBitmap != null && !TextUtils.isEmpty(imageDirPath)) {

					cardResult.setCardImagePath(String.valueOf(previewInfo.j));

					// 将卡片图像保存为文件
					String fileName = formatTimestamp() + ".jpg";
					File imageFile = new File(imageDirPath, fileName);
					String imagePath = imageFile.getAbsolutePath();
					saveBitmap(imageDirPath, fileName, cardBitmap);

					// 将结果设置到对象中
					cardResult.setCardImagePath(imagePath);

					cardBitmap.recycle();
				}

				Bitmap previewImage = processPreviewImage(pixelData, width, height, previewInfo);
				if (previewImage != null && !TextUtils.isEmpty(imageDirPath)) {
					String fileName = formatTimestamp() + ".jpg";
					File imageFile = new File(imageDirPath, fileName);
					String imagePath = imageFile.getAbsolutePath();
					saveBitmap(imageDirPath, fileName, previewImage);

					cardResult.setBackImagePath(imagePath);

					previewImage.recycle();
				}

				return cardResult;
			}
		}
		// Null when the code is neither positive nor -7, when d() is true, or when b() is neither
		// 0 nor 2.
		return null;
	}

}
