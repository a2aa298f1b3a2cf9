/*
 * Static builders wrap share content in Sina Weibo SDK objects: text, web page, image, music,
 * video and voice. A helper turns a Bitmap into JPEG bytes. Each media builder gives the object a
 * fresh GUID as identify and copies title, summary, thumbnail and action URL. It then fills fixed
 * values for data URLs, duration and default text.
 */
package com.welvaza.client.sdk.sina;

import android.graphics.Bitmap;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MusicObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.VoiceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.utils.LogUtil;
import com.sina.weibo.sdk.utils.Utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * SDK描述: 微博工具类
 */

public class Util {

	public static TextObject getTextObj(String titl) {
		TextObject textObject = new TextObject();
		textObject.text = titl;
		return textObject;
	}

	/**
	 * 链接媒体消息
	 */
	public static WebpageObject getWebpageObj(String url,
			Bitmap thumbData,String title ,String summary) {
		WebpageObject mediaObject = new WebpageObject();
		// A new GUID on each call, so two objects built from the same inputs still get distinct
		// ids.
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = title;
		mediaObject.description = summary;
		mediaObject.setThumbImage(thumbData);
		mediaObject.actionUrl = url;
		mediaObject.defaultText = "page";

		return mediaObject;
	}

	/**
	 * 图片媒体消息
	 * @param thumbData
	 */
	public static ImageObject getImageObj(Bitmap thumbData ) {
		ImageObject mediaObject = new ImageObject();
		mediaObject.setImageObject(thumbData);
		return mediaObject;
	}

	
	public static MusicObject getMusicObj(String url, Bitmap thumbData,String title ,String summary) {

		MusicObject mediaObject = new MusicObject();
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = title;
		mediaObject.description = summary;
		mediaObject.setThumbImage(thumbData);
		mediaObject.actionUrl = url;
		mediaObject.dataUrl = "www.weibo.com";
		mediaObject.dataHdUrl = "www.weibo.com";
		// Duration is fixed at 10 whatever the real media length.
		mediaObject.duration = 10;
		mediaObject.defaultText = "Music 默认文案";
		return mediaObject;
	}

	/**
	 * 视频媒体消息
	 */
	public static VideoObject getVideoObj(String url,
			Bitmap thumbData,String title ,String summary) {
		VideoObject videoObject = new VideoObject();
		videoObject.identify = Utility.generateGUID();
		videoObject.title = title;
		videoObject.description = summary;
		ByteArrayOutputStream stream = null;
		try {

			stream = new ByteArrayOutputStream();
			// A null thumbData throws NullPointerException here; the catch logs it and the object
			// is still built.
			thumbData.compress(Bitmap.CompressFormat.JPEG, 85, stream);

		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("Weibo.BaseMediaObject", "put thumb failed");
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// The thumbnail is set from the original Bitmap, not from the compressed stream above.
		videoObject.setThumbImage(thumbData);

		videoObject.actionUrl = url;
		videoObject.dataUrl = "www.weibo.com";
		videoObject.dataHdUrl = "www.weibo.com";
		videoObject.duration = 10;
		videoObject.defaultText = "Vedio 默认文案";
		return videoObject;
	}

	/**
	 * 音频媒体消息
	 */
	public static VoiceObject getVoiceObj(String url, Bitmap thumbData,String title ,String summary) {
		VoiceObject voiceObject = new VoiceObject();
		voiceObject.identify = Utility.generateGUID();
		voiceObject.title = title;
		voiceObject.description = summary;
		voiceObject.setThumbImage(thumbData);
		voiceObject.actionUrl = url;
		voiceObject.dataUrl = "www.weibo.com";
		voiceObject.dataHdUrl = "www.weibo.com";
		voiceObject.duration = 10;
		voiceObject.defaultText = "Voice 默认文案";
		return voiceObject;
	}

	public static byte[] bitMapToBytes(Bitmap image) {
        ByteArrayOutputStream stream = null;
        try {
            stream = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG setting; the video thumbnail uses 85.
            image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            // The finally block still closes the stream after this value is computed.
            return  stream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("Weibo.ImageObject", "put thumb failed");
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when compress or toByteArray threw, as with a null image, so callers get
        // null.
        return null;
    }
}
