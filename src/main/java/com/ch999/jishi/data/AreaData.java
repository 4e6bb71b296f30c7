/*
 * Holds a three-level tree read from JSON: a citylist of entries, each with p, pid and a list c;
 * each c entry with n, nid and a list a; each a entry with s and sid. The classes carry only
 * fields with getters and setters and no parsing code.
 */
package com.ch999.jishi.data;

import java.util.List;

public class AreaData {

   /**
    * Null when the JSON lacks citylist; the lists below are likewise null when their keys are
    * absent.
    */
   private List<CitylistEntity> citylist;

    public void setCitylist(List<CitylistEntity> citylist) {
        this.citylist = citylist;
    }

    public List<CitylistEntity> getCitylist() {
        return citylist;
    }

    public static class CitylistEntity {
        // Field names match the JSON keys read by Gson
        private List<CEntity> c;
        private String p;
        /**
         * Int ids read 0 when their key is missing.
         */
        private int pid;

        public void setC(List<CEntity> c) {
            this.c = c;
        }

        public void setP(String p) {
            this.p = p;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public List<CEntity> getC() {
            return c;
        }

        public String getP() {
            return p;
        }

        public int getPid() {
            return pid;
        }

        /**
         * Declared static, so Gson can build it without an enclosing instance.
         */
        public static class CEntity {
            private List<AEntity> a;
            private String n;
            private int nid;

            public void setNid(int nid) {
                this.nid = nid;
            }

            public void setA(List<AEntity> a) {
                this.a = a;
            }

            public void setN(String n) {
                this.n = n;
            }

            public int getNid() {
                return nid;
            }

            public List<AEntity> getA() {
                return a;
            }

            public String getN() {
                return n;
            }

            /**
             * Leaf of the tree, with no further nested list.
             */
            public static class AEntity {
                private String s;
                private int sid;

                public void setSid(int sid) {
                    this.sid = sid;
                }

                public void setS(String s) {
                    this.s = s;
                }

                public int getSid() {
                    return sid;
                }

                public String getS() {
                    return s;
                }
            }
        }
    }
}
