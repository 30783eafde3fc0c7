package com.prineno.cfspeedtest;

/**
 * 应用程序资源索引类
 * 该类包含了应用程序中各种资源的ID，如颜色、尺寸、样式等
 * 通过静态内部类的形式，方便资源的管理和访问
 */
public final class R {
    /**
     * 私有构造函数，防止外部实例化该类
     * 该类应该仅用于通过其内部的静态类和常量访问资源ID
     */
    private R() {}

    /**
     * 颜色资源类
     * 包含应用中使用的颜色的ID
     */
    public static final class color {
        /** 黑色的颜色资源ID */
        public static final int black = 2131034145;
        /** 应用主题强调色的颜色资源ID */
        public static final int colorAccent = 2131034158;
        /** 应用主题主要颜色的颜色资源ID */
        public static final int colorPrimary = 2131034159;
        /** 应用主题主要颜色深色版的颜色资源ID */
        public static final int colorPrimaryDark = 2131034160;
        /** Material 动态中性色90的颜色资源ID */
        public static final int material_dynamic_neutral90 = 2131034561;
        /** 紫色200的颜色资源ID */
        public static final int purple_200 = 2131034739;
        /** 紫色500的颜色资源ID */
        public static final int purple_500 = 2131034740;
        /** 紫色700的颜色资源ID */
        public static final int purple_700 = 2131034741;
        /** 蓝绿色200的颜色资源ID */
        public static final int teal_200 = 2131034754;
        /** 蓝绿色700的颜色资源ID */
        public static final int teal_700 = 2131034755;
        /** 白色的颜色资源ID */
        public static final int white = 2131034758;

        /**
         * 私有构造函数，防止外部实例化该类
         */
        private color() {}
    }

    /**
     * 尺寸类
     * 包含应用中使用的尺寸的ID
     */
    public static final class dimen {
        /** 悬浮动作按钮的边距尺寸ID */
        public static final int fab_margin = 2131099792;

        /**
         * 私有构造函数，防止外部实例化该类
         */
        private dimen() {}
    }

    /**
     * 可绘制资源类
     * 包含应用中使用的可绘制资源的ID
     */
    public static final class drawable {
        /** 启动器背景的可绘制资源ID */
        public static final int ic_launcher_background = 2131165323;
        /** 启动器前景的可绘制资源ID */
        public static final int ic_launcher_foreground = 2131165324;
        /** 播放箭头图标的可绘制资源ID */
        public static final int play_arrow_48 = 2131165404;

        /** 
         * 私有构造函数，防止外部实例化该类。
         */
        private drawable() {}
    }

    /** 资源ID类
     * 该类包含了应用中各种资源的ID，包括Fragment、布局等。
     */
    public static final class id {
        /** FirstFragment的资源ID */
        public static final int FirstFragment = 2131230725;
        /** SecondFragment的资源ID */
        public static final int SecondFragment = 2131230733;
        /** 从FirstFragment到SecondFragment的动作ID */
        public static final int action_FirstFragment_to_SecondFragment = 2131230773;
        /** 从SecondFragment到FirstFragment的动作ID */
        public static final int action_SecondFragment_to_FirstFragment = 2131230774;
        /** 设置界面的动作资源ID */
        public static final int action_settings = 2131230791;
        /** 第一个按钮的资源ID */
        public static final int button_first = 2131230825;
        /** 第二个按钮的资源ID */
        public static final int button_second = 2131230826;
        /** 获取按钮的资源ID */
        public static final int fetchButton = 2131230909;
        /** 导航图的资源ID */
        public static final int nav_graph = 2131231029;
        /** 主内容区域的Fragment容器资源ID */
        public static final int nav_host_fragment_content_main = 2131231031;
        /** 进度条的资源ID */
        public static final int progressBar = 2131231071;
        /** 结果表格的资源ID */
        public static final int resultTable = 2131231077;
        /** 第一个Fragment文本视图的资源ID */
        public static final int textview_first = 2131231193;
        /** 第二个Fragment文本视图的资源ID */
        public static final int textview_second = 2131231194;

        /**
         * 私有构造函数，防止类被实例化。
         * 这是为了确保该类仅用于提供资源ID的访问。
         */
        private id() {}
    }

    /**
     * Layout类
     * 包含应用程序中使用的布局资源的ID。
     */
    public static final class layout {
        /** 主活动布局资源ID */
        public static final int activity_main = 2131427356;
        /** 主内容布局资源ID */
        public static final int content_main = 2131427357;
        /** 第一个Fragment布局资源ID */
        public static final int fragment_first = 2131427374;
        /** 第二个Fragment布局资源ID */
        public static final int fragment_second = 2131427375;

        /**
         * 私有构造函数，防止类被实例化。
         * 这是为了确保该类仅用于访问布局资源ID。
         */
        private layout() {}
    }

    /**
     * 该类包含菜单资源的ID。
     */
    public static final class menu {
        /** 主菜单资源的ID */
        public static final int menu_main = 2131558400;

        /**
         * 私有构造函数，防止类被实例化。
         * 该类应该仅用于访问其内部的静态ID。
         */
        private menu() {}
    }

    /**
     * 该类用于管理应用程序的图标资源。
     */
    public static final class mipmap {
        /** 应用程序启动图标的资源ID */
        public static final int ic_launcher = 2131623936;
        /** 应用程序启动图标背景的资源ID */
        public static final int ic_launcher_background = 2131623937;
        /** 应用程序启动图标前景的资源ID */
        public static final int ic_launcher_foreground = 2131623938;
        /** 应用程序启动图标的单色版本资源ID */
        public static final int ic_launcher_monochrome = 2131623939;

        /**
         * 私有构造函数，防止类被实例化。
         * 该类仅用于管理应用程序图标的资源。
         */
        private mipmap() {}
    }

    /**
     * 该类用于管理应用程序的导航相关资源。
     */
    public static final class navigation {
        /** 应用程序的导航图资源ID */
        public static final int nav_graph = 2131689472;

        /**
         * 私有构造函数，防止类被实例化。
         * 该构造函数被私有化是为了阻止外部代码创建该类的实例。
         */
        private navigation() {}
    }

    /**
     * 字符串资源类。
     * 该类包含了应用程序中使用的字符串资源的ID。
     */
    public static final class string {
        /** 应用程序设置相关的字符串资源ID */
        public static final int action_settings = 2131886107;
        /** 应用程序名称相关的字符串资源ID */
        public static final int app_name = 2131886109;
        /** CrashLytics映射文件ID的字符串资源ID */
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131886121;
        /** 默认Web客户端ID的字符串资源ID */
        public static final int default_web_client_id = 2131886123;
        /** 第一个Fragment的标签字符串资源ID */
        public static final int first_fragment_label = 2131886129;
        /** GCM默认发送者ID的字符串资源ID */
        public static final int gcm_defaultSenderId = 2131886130;
        /** Google API密钥的字符串资源ID */
        public static final int google_api_key = 2131886131;
        /** Google应用ID的字符串资源ID */
        public static final int google_app_id = 2131886132;
        /** Google崩溃报告API密钥的字符串资源ID */
        public static final int google_crash_reporting_api_key = 2131886133;
        /** Google存储桶的字符串资源ID */
        public static final int google_storage_bucket = 2131886134;
        /** 第一个Fragment问候语的字符串资源ID */
        public static final int hello_first_fragment = 2131886135;
        /** 第二个Fragment问候语的字符串资源ID */
        public static final int hello_second_fragment = 2131886136;
        /** "下一个"按钮文本的字符串资源ID */
        public static final int next = 2131886237;
        /** "上一个"按钮文本的字符串资源ID */
        public static final int previous = 2131886243;
        /** 项目ID的字符串资源ID */
        public static final int project_id = 2131886244;
        /** 第二个Fragment的标签字符串资源ID */
        public static final int second_fragment_label = 2131886249;

        /**
         * 私有构造函数，防止外部实例化
         */
        private string() {}
    }

    /**
     * 该类包含了应用程序的样式资源索引。
     * 它用于管理和访问应用程序中的样式资源。
     */
    public static final class style {
        /** 应用程序的基本样式ID */
        public static final int AppTheme = 2131951625;
        /** 应用程序的主要样式ID */
        public static final int Theme_CFSpeedTest = 2131952147;
        /** 应用程序的AppBarOverlay样式ID */
        public static final int Theme_CFSpeedTest_AppBarOverlay = 2131952148;
        /** 应用程序的无ActionBar样式ID */
        public static final int Theme_CFSpeedTest_NoActionBar = 2131952149;
        /** 应用程序的弹出式窗口样式ID */
        public static final int Theme_CFSpeedTest_PopupOverlay = 2131952150;

        /**
         * 私有构造函数，用于防止类被实例化。
         * 该类仅作为资源索引使用，不应该被实例化。
         */
        private style() {}
    }

    /** XML资源类
     * 该类包含应用程序中XML资源的ID。
     */
    public static final class xml {
        /** 备份规则资源的ID */
        public static final int backup_rules = 2132082688;
        /** 数据提取规则资源的ID */
        public static final int data_extraction_rules = 2132082689;

        /**
         * 私有构造函数，防止类被实例化。
         * 该类仅用于访问XML资源ID。
         */
        private xml() {}
    }
}
