// Stand-in for ShareSDK (cn.sharesdk.framework, a vendor SDK no registry serves): a share platform. No social
// app is installed here, so a share is only recorded on the platform.
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.List;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private final List<ShareParams> shared = new ArrayList<>();

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void share(ShareParams params) {
        shared.add(params);
    }

    public List<ShareParams> getShared() {
        return shared;
    }

    public static class ShareParams {
        public int shareType;
        public String title;
        public String text;
        public String imageUrl;
        public String url;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
