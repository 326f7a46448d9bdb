package com.peldelor.student;

public final class Manifest {

    public Manifest() {
    }

    public static final class permission {

        /**
         * Both permission names embed the package name com.peldelor.student, so they change with
         * it.
         */
        public static final String student = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.peldelor.student";
        public static final String JPUSH_MESSAGE = "com.peldelor.student.permission.JPUSH_MESSAGE";

        public permission() {
        }
    }
}
