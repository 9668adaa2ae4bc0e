/*
 * Gathers the Android resource ids used by the gallery picker and preview screens as public static
 * final ints, each copied from the base package's R class. There are five layouts, three
 * drawables, thirteen strings and twenty-four view ids. The class is abstract and declares only
 * static fields, so callers read the constants through the class name.
 */
package gallery;

import io.dcloud.base.R;
import io.dcloud.common.DHInterface.IReflectAble;

public abstract class GalleryResources implements IReflectAble {

    // 布局文件
    public static final int LAYOUT_FOLDERS_VIEW_ITEM = R.layout.dcloud_gallery_folders_view_item;
    /**
     * Each value is the id the build generated for that resource, so the numbers can change
     * between builds and should not be persisted.
     */
    public static final int LAYOUT_MEDIA_VIEW_ITEM = R.layout.dcloud_gallery_media_view_item;
    public static final int LAYOUT_PICKER_MAIN = R.layout.dcloud_gallery_picker_main;
    public static final int LAYOUT_PREVIEW_FRAGMENT_ITEM = R.layout.dcloud_gallery_preview_fragment_item;
    public static final int LAYOUT_PREVIEW_MAIN = R.layout.dcloud_gallery_preview_main;
    // 图片资源
    public static final int DRAWABLE_DEFAULT_IMAGE = R.drawable.dcloud_gallery_default_image;
    /**
     * These hold drawable ids, not images; load them through the app's resources before drawing.
     */
    public static final int DRAWABLE_BTN_SELECTED = R.drawable.dcloud_gallery_btn_selected;
    public static final int DRAWABLE_BTN_UNSELECTED = R.drawable.dcloud_gallery_btn_unselected;
    // 字符串资源
    public static final int STRING_ALL_DIR_NAME = R.string.dcloud_gallery_all_dir_name;
    /**
     * The string constants are ids, not text; they must be resolved through a Context or Resources
     * before display.
     */
    public static final int STRING_ALL_VIDEO = R.string.dcloud_gallery_all_video;
    public static final int STRING_ALL_IMAGE = R.string.dcloud_gallery_all_image;
    public static final int STRING_SELECT_TITLE = R.string.dcloud_gallery_select_title;
    public static final int STRING_SELECT_VIDEO_TITLE = R.string.dcloud_gallery_select_video_title;
    public static final int STRING_SELECT_IMAGE_TITLE = R.string.dcloud_gallery_select_image_title;
    public static final int STRING_VIDEO_DIR_NAME = R.string.dcloud_gallery_video_dir_name;
    public static final int STRING_MSG_SIZE_LIMIT = R.string.dcloud_gallery_msg_size_limit;
    public static final int STRING_SELECT_NULL = R.string.dcloud_gallery_select_null;
    public static final int STRING_DONE = R.string.dcloud_gallery_done;
    /**
     * The constant name differs from the resource it points at, dcloud_gallery_count_string.
     */
    public static final int STRING_COUNT = R.string.dcloud_gallery_count_string;
    public static final int STRING_PREVIEW = R.string.dcloud_gallery_preview;
    public static final int STRING_CANT_PLAY_VIDEO = R.string.dcloud_gallery_cant_play_video;

    // 控件
    public static final int ID_COVER = R.id.cover;
    /**
     * These view ids come from R.id, so ID_SIZE and ID_TEXT_VIEW_SIZE map to two separate ids,
     * size and textView_size.
     */
    public static final int ID_NAME = R.id.name;
    public static final int ID_PATH = R.id.path;
    public static final int ID_SIZE = R.id.size;
    public static final int ID_INDICATOR = R.id.indicator;
    public static final int ID_MEDIA_IMAGE = R.id.media_image;
    public static final int ID_CHECK_IMAGE = R.id.check_image;
    public static final int ID_MASK_VIEW = R.id.mask_view;
    public static final int ID_VIDEO_INFO = R.id.video_info;
    public static final int ID_GIF_INFO = R.id.gif_info;
    public static final int ID_TEXT_VIEW_SIZE = R.id.textView_size;
    /**
     * A lookup with one of these ids only finds a view if the inflated layout declares that id.
     */
    public static final int ID_RECYCLER_VIEW = R.id.recycler_view;
    public static final int ID_DONE = R.id.done;
    public static final int ID_CATEGORY_BTN = R.id.category_btn;
    public static final int ID_PREVIEW = R.id.preview;
    public static final int ID_BAR_TITLE = R.id.bar_title;
    public static final int ID_FOOTER = R.id.footer;
    public static final int ID_BTN_BACK = R.id.btn_back;
    public static final int ID_CHECK_LAYOUT = R.id.check_layout;
    public static final int ID_TOP = R.id.top;
    public static final int ID_BOTTOM = R.id.bottom;
    public static final int ID_VIEWPAGER = R.id.viewpager;
    public static final int ID_PLAY_VIEW = R.id.play_view;
    public static final int ID_PHOTOVIEW = R.id.photoview;
}
