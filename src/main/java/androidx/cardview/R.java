package androidx.cardview;

/**
 * 卡片视图资源索引类
 * 该类用于统一管理和访问卡片相关的各种资源ID
 * 包括样式、属性和样式可数组等
 */
public final class R {
    /**
     * 私有构造函数，防止类被实例化
     * 该类应该仅用于通过其静态内部类访问资源ID
     */
    private R() {}

    /** 
     * 属性资源类
     * 定义了一组用于风格化卡片的属性ID
     */
    public static final class attr {
        /** 卡片背景颜色属性ID */
        public static final int cardBackgroundColor = 2130903185;
        /** 卡片圆角半径属性ID */
        public static final int cardCornerRadius = 2130903186;
        /** 卡片高度属性ID，用于显示阴影效果 */
        public static final int cardElevation = 2130903187;
        /** 卡片最大高度属性ID */
        public static final int cardMaxElevation = 2130903189;
        /** 是否在卡片圆角处调整内边距的属性ID */
        public static final int cardPreventCornerOverlap = 2130903190;
        /** 是否在不同设备间使用兼容内边距的属性ID */
        public static final int cardUseCompatPadding = 2130903191;
        /** 卡片视图样式的属性ID，用于引用主题中的样式 */
        public static final int cardViewStyle = 2130903192;
        /** 卡片内容内边距的属性ID */
        public static final int contentPadding = 2130903332;
        /** 卡片内容底部内边距的属性ID */
        public static final int contentPaddingBottom = 2130903333;
        /** 卡片内容左侧内边距的属性ID */
        public static final int contentPaddingLeft = 2130903335;
        /** 卡片内容右侧内边距的属性ID */
        public static final int contentPaddingRight = 2130903336;
        /** 卡片内容顶部内边距的属性ID */
        public static final int contentPaddingTop = 2130903338;

        /** 
         * 私有构造函数，防止类被实例化
         * 该类仅用于访问其中的属性ID
         */
        private attr() {}
    }

    /**
     * 颜色资源类
     * 定义了一组用于设置卡片颜色的资源ID
     */
    public static final class color {
        /** 深色背景的颜色ID */
        public static final int cardview_dark_background = 2131034154;
        /** 浅色背景的颜色ID */
        public static final int cardview_light_background = 2131034155;
        /** 阴影结束颜色的ID，用于设置卡片的渐变阴影效果 */
        public static final int cardview_shadow_end_color = 2131034156;
        /** 阴影开始颜色的ID */
        public static final int cardview_shadow_start_color = 2131034157;

        /**
         * 私有构造函数，防止类被实例化
         * 该类仅用于访问其中的颜色ID
         */
        private color() {}
    }

    /**
     * 尺寸资源类
     * 定义了一组用于设置卡片尺寸的资源ID
     */
    public static final class dimen {
        /** 兼容模式下的内阴影尺寸ID，用于实现更自然的阴影效果 */
        public static final int cardview_compat_inset_shadow = 2131099730;
        /** 卡片高度的默认值ID，影响卡片在界面中的视觉突出程度 */
        public static final int cardview_default_elevation = 2131099731;
        /** 卡片默认圆角半径的ID，定义卡片边角的圆润程度 */
        public static final int cardview_default_radius = 2131099732;

        /**
         * 私有构造函数，防止类被实例化
         * 该类仅用于访问其中的尺寸ID
         */
        private dimen() {}
    }

    /**
     * 样式资源类
     * 定义了一组用于风格化卡片的样式ID
     */
    public static final class style {
        /** 基础卡片视图样式的ID，定义卡片的基本外观和布局 */
        public static final int Base_CardView = 2131951631;
        /** 卡片视图样式的ID，可用于全局引用卡片的风格 */
        public static final int CardView = 2131951898;
        /** 深色主题下的卡片风格ID，适用于深色背景 */
        public static final int CardView_Dark = 2131951899;
        /** 浅色主题下的卡片风格ID，适用于浅色背景 */
        public static final int CardView_Light = 2131951900;

        /**
         * 私有构造函数，防止类被实例化
         * 该类仅用于访问其中的样式ID
         */
        private style() {}
    }

    /**
     * 可数组资源类
     * 定义了一组用于设置卡片属性的资源数组索引
     */
    public static final class styleable {
        /** 卡片视图最小高度的数组索引常量 */
        public static final int CardView_android_minHeight = 1;
        /** 卡片视图最小宽度的数组索引常量 */
        public static final int CardView_android_minWidth = 0;
        /** 卡片背景颜色的数组索引常量 */
        public static final int CardView_cardBackgroundColor = 2;
        /** 卡片圆角半径的数组索引常量 */
        public static final int CardView_cardCornerRadius = 3;
        /** 卡片阴影高度的数组索引常量 */
        public static final int CardView_cardElevation = 4;
        /** 卡片最大阴影高度的数组索引常量 */
        public static final int CardView_cardMaxElevation = 5;
        /** 是否考虑卡片圆角以计算内边距的数组索引常量 */
        public static final int CardView_cardPreventCornerOverlap = 6;
        /** 是否使用兼容内边距的数组索引常量 */
        public static final int CardView_cardUseCompatPadding = 7;
        /** 卡片内容内边距的数组索引常量 */
        public static final int CardView_contentPadding = 8;
        /** 卡片内容底部内边距的数组索引常量 */
        public static final int CardView_contentPaddingBottom = 9;
        /** 卡片内容左侧内边距的数组索引常量 */
        public static final int CardView_contentPaddingLeft = 10;
        /** 卡片内容右侧内边距的数组索引常量 */
        public static final int CardView_contentPaddingRight = 11;
        /** 卡片内容顶部内边距的数组索引常量 */
        public static final int CardView_contentPaddingTop = 12;
        
        /**
         * 卡片视图属性数组，包含所有可设置的卡片属性
         */
        public static final int[] CardView = new int[]{16843071, 16843072, 2130903185, 2130903186, 2130903187, 2130903189, 2130903190, 2130903191, 2130903332, 2130903333, 2130903335, 2130903336, 2130903338};

        /**
         * 私有构造函数，防止类被实例化
         * 该类仅用于访问其中的可数组资源索引
         */
        private styleable() {
        }
    }
}
