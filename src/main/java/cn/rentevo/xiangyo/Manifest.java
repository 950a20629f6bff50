package cn.rentevo.xiangyo;

public final class Manifest {
    /**
     * Push service permission name, scoped to this package by its suffix.
     */
    public static final class permission {
        public static final String xiangyo = "getui.permission.GetuiService.cn.rentevo.xiangyo";
    }
}
