package com.lanvebex.delmia.workorder.nav.api;

    /**
     * Fetcher, there is multiple implementation for loading data.
     *
     */
    public abstract class GetWorkOrderDataSource {
        /**
         * Set once at construction and read by subclasses when they build their queries.
         */
        protected Mask mask;

        /**
         * Build from a mask
         *
         * @param mask mask
         */
        public GetWorkOrderDataSource(Mask mask) {
            super();
            this.mask = mask;
        }

    }
