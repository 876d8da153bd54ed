/*
 * Holds the filter schema for six listing types, each under its own field of DataBean. Every type
 * has the same shape: an id, a name and a list of schema entries, each entry with a code, a name
 * and a list of values of code and label. The screen adapters take one entry by its index, use its
 * code as the key of a selection map, and show each value's label while storing its code. The
 * nested classes are distinct per type, so code written for one type cannot take another type's
 * entries.
 */
package com.ixmetia.otcapp.bean;

import java.util.List;

public class TypeLeftBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Any of the six type fields may be null if that type is not filled in.
     */
    public static class DataBean {
        /**
         * Read by CARScreenItemAdapter, which takes getSchema().get(listposition), so the index
         * must be below the list size.
         */
        private CARBean CAR;
        /**
         * Read by DZSWScreenItemAdapter in the same way, with its own selection map.
         */
        private DZSWBean DZSW;
        /**
         * Read by HOUSEScreenItemAdapter in the same way.
         */
        private HOUSEBean HOUSE;
        /**
         * JC, QZ and ZP have the same shape as the other types, but none of the code shown here
         * reads them.
         */
        private JCBean JC;
        private QZBean QZ;
        private ZPBean ZP;

        public CARBean getCAR() {
            return CAR;
        }

        public DZSWBean getDZSW() {
            return DZSW;
        }

        public HOUSEBean getHOUSE() {
            return HOUSE;
        }

        public JCBean getJC() {
            return JC;
        }

        public QZBean getQZ() {
            return QZ;
        }

        public ZPBean getZP() {
            return ZP;
        }

        /**
         * The id and name describe the type as a whole; only schema feeds the screen adapters.
         */
        public static class CARBean {
            private String id;
            private String name;
            /**
             * Each index of this list is one filter group; the adapters receive that index as
             * listposition.
             */
            private List<SchemaBean> schema;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<SchemaBean> getSchema() {
                return schema;
            }

            /**
             * One filter group. Its code keys the shared selection map, so two groups with the
             * same code share one selection.
             */
            public static class SchemaBean {
                private String code;
                private String name;
                /**
                 * The screen adapters loop over this list directly, so it must not be null when
                 * they use it.
                 */
                private List<ValuesBean> values;

                public String getCode() {
                    return code;
                }

                public String getName() {
                    return name;
                }

                public List<ValuesBean> getValues() {
                    return values;
                }

                /**
                 * label is the button text and code is what the selection set stores. The adapters
                 * put these codes after a first row whose code is "", so a value with an empty
                 * code matches that row when selections are checked.
                 */
                public static class ValuesBean {
                    private String code;
                    private String label;

                    public String getCode() {
                        return code;
                    }

                    public String getLabel() {
                        return label;
                    }
                }
            }
        }

        /**
         * Same shape as CARBean, with its own nested types.
         */
        public static class DZSWBean {
            private String id;
            private String name;
            private List<SchemaBeanXXXX> schema;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<SchemaBeanXXXX> getSchema() {
                return schema;
            }

            /**
             * Filter group for DZSW, read by code and values in the same way as for CAR.
             */
            public static class SchemaBeanXXXX {
                private String code;
                private String name;
                private List<ValuesBeanXXXX> values;

                public String getCode() {
                    return code;
                }

                public String getName() {
                    return name;
                }

                public List<ValuesBeanXXXX> getValues() {
                    return values;
                }

                public static class ValuesBeanXXXX {
                    private String code;
                    private String label;

                    public String getCode() {
                        return code;
                    }

                    public String getLabel() {
                        return label;
                    }
                }
            }
        }

        /**
         * Same shape as CARBean except that each schema entry also carries a type.
         */
        public static class HOUSEBean {
            private String id;
            private String name;
            private List<SchemaBeanXXXXX> schema;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<SchemaBeanXXXXX> getSchema() {
                return schema;
            }

            public static class SchemaBeanXXXXX {
                private String code;
                private String name;
                /**
                 * An int that reads 0 when unset; HOUSEScreenItemAdapter does not read it.
                 */
                private int type;
                private List<ValuesBeanXXXXXX> values;

                public String getCode() {
                    return code;
                }

                public String getName() {
                    return name;
                }

                public int getType() {
                    return type;
                }

                public List<ValuesBeanXXXXXX> getValues() {
                    return values;
                }

                /**
                 * Value of a HOUSE filter group: label shown, code stored when selected.
                 */
                public static class ValuesBeanXXXXXX {
                    private String code;
                    private String label;

                    public String getCode() {
                        return code;
                    }

                    public String getLabel() {
                        return label;
                    }
                }
            }
        }

        /**
         * Same shape as CARBean, with its own nested types.
         */
        public static class JCBean {
            private String id;
            private String name;
            private List<SchemaBeanXX> schema;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<SchemaBeanXX> getSchema() {
                return schema;
            }

            public static class SchemaBeanXX {
                private String code;
                private String name;
                private List<ValuesBeanXX> values;

                public String getCode() {
                    return code;
                }

                public String getName() {
                    return name;
                }

                public List<ValuesBeanXX> getValues() {
                    return values;
                }

                public static class ValuesBeanXX {
                    private String code;
                    private String label;

                    public String getCode() {
                        return code;
                    }

                    public String getLabel() {
                        return label;
                    }
                }
            }
        }

        /**
         * Same shape as CARBean, with its own nested types.
         */
        public static class QZBean {
            private String id;
            private String name;
            private List<SchemaBeanXXX> schema;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<SchemaBeanXXX> getSchema() {
                return schema;
            }

            public static class SchemaBeanXXX {
                private String code;
                private String name;
                private List<ValuesBeanXXX> values;

                public String getCode() {
                    return code;
                }

                public String getName() {
                    return name;
                }

                public List<ValuesBeanXXX> getValues() {
                    return values;
                }

                public static class ValuesBeanXXX {
                    private String code;
                    private String label;

                    public String getCode() {
                        return code;
                    }

                    public String getLabel() {
                        return label;
                    }
                }
            }
        }

        /**
         * Same shape as CARBean, with its own nested types.
         */
        public static class ZPBean {
            private String id;
            private String name;
            private List<SchemaBeanX> schema;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<SchemaBeanX> getSchema() {
                return schema;
            }

            public static class SchemaBeanX {
                private String code;
                private String name;
                private List<ValuesBeanX> values;

                public String getCode() {
                    return code;
                }

                public String getName() {
                    return name;
                }

                public List<ValuesBeanX> getValues() {
                    return values;
                }

                /**
                 * Value of a ZP filter group, holding the same code and label pair as the other
                 * types.
                 */
                public static class ValuesBeanX {
                    private String code;
                    private String label;

                    public String getCode() {
                        return code;
                    }

                    public String getLabel() {
                        return label;
                    }
                }
            }
        }
    }
}
