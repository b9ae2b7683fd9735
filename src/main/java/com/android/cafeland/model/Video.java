/*
 * Video record that is read from a video XML element with the Simple XML library. Every element is
 * optional, so missing fields keep their defaults. Besides the parsed fields, it carries an
 * in-memory thumbnail that callers set after downloading it, and a filter flag. getImageUrl builds
 * a full thumbnail URL from the stored path. getTypeName looks up the parent type in the shared
 * list of video types.
 */
package com.android.cafeland.model;

import android.graphics.Bitmap;

import com.android.cafeland.common.Constants;
import com.android.cafeland.service.DataClientFactory;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "video")
public class Video implements Serializable {
    /**
     * Fixed so that Java serialization stays compatible as long as the serialized fields are
     * unchanged.
     */
    private static final long serialVersionUID = 4968485605197406761L;
    /**
     * video_id
     * */
    @Element(required = false, name = "video_id")
    private int id;

    /**
     * loaivideo_id
     * */
    @Element(required = false, name = "loaivideo_id")
    private int type;

    /**
     * loaivideo_parent_id
     * */
    @Element(required = false, name = "loaivideo_parent_id")
    private int parent;

    /**
     * video_img
     * */
    @Element(required = false, name = "video_img")
    private String imageUrl;

    /**
     * video_dir
     * */
    @Element(required = false, name = "video_dir")
    private String dir;

    /**
     * video_url
     * */
    @Element(required = false, name = "video_url")
    private String videoUrl;

    /**
     * video_file
     * */
    @Element(required = false, name = "video_file")
    private String file;

    /**
     * video_title
     * */
    @Element(required = false, name = "video_title")
    private String title;

    /**
     * video_source
     * */
    @Element(required = false, name = "video_source")
    private String source;

    /**
     * video_date
     * */
    @Element(required = false, name = "video_date")
    private long date;

    /**
     * video_solanxem
     * */
    @Element(required = false, name = "video_solanxem")
    private int viewCount;

    /**
     * video_old
     * */
    @Element(required = false, name = "video_old")
    private int old;

    /**
     * transient keeps the bitmap out of Java serialization, so a deserialized Video has a null
     * image until setImg is called.
     */
    private transient Bitmap img;
    
    /**
     * Not mapped from XML, so every parsed video starts with this flag set to true.
     */
    private boolean isFilter = true;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public String getImageUrl() {
        // imageUrl must be non-null and contain a '.'. For "a/b.jpg", the result is ROOT_FOLDER +
        // "a/b" + IMAGE_EX_TYPE + ".jpg", which inserts the constant just before the extension.
        int index = imageUrl.lastIndexOf(".");
        String imgEx = imageUrl.substring(index, imageUrl.length());
        String imgPre = imageUrl.substring(0, index);
        return Constants.ROOT_FOLDER + imgPre + Constants.IMAGE_EX_TYPE + imgEx;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getOld() {
        return old;
    }

    public void setOld(int old) {
        this.old = old;
    }

    public Bitmap getImg() {
        return img;
    }

    public void setImg(Bitmap img) {
        this.img = img;
    }

    public String getTypeName() {
        // name of the video type matching the parent id
        List<VideoType> types = DataClientFactory.getInstance().getVideoTypes();
        // Returns the name of the first type whose id matches, or "" when the list is null or no
        // type matches.
        if (types != null) {
            for (VideoType type : types) {
                if (type.getId() == this.parent) {
                    return type.getName();
                }
            }
        }
        return "";
    }

	public boolean isFilter() {
		return isFilter;
	}

	public void setFilter(boolean isFilter) {
		this.isFilter = isFilter;
	}
}
