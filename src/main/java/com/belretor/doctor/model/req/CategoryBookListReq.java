/*
 * Paging request for a book list, optionally narrowed by a book name or a book type, depending on
 * which constructor is used.
 */
package com.belretor.doctor.model.req;

public class CategoryBookListReq {
    private int pageindex;
    private int pagesize;
    private String book_name;
    private String book_type;

    /**
     * book_type stays null on this path.
     */
    public CategoryBookListReq(String book_name, int pageindex, int pagesize) {
        this.book_name = book_name;
        this.pageindex = pageindex;
        this.pagesize = pagesize;
    }

    /**
     * Both book_name and book_type stay null, so only paging is set.
     */
    public CategoryBookListReq(int pageindex, int pagesize) {
        this.pageindex = pageindex;
        this.pagesize = pagesize;
    }

    /**
     * book_name stays null; book_type takes one of the numbers from the note below, as text.
     */
    public CategoryBookListReq(int pageindex, int pagesize, String book_type) {
        this.pageindex = pageindex;
        this.pagesize = pagesize;
        this.book_type = book_type;
    }

   /* 参数说明：
    类型（传编号 1-推荐书籍、2-营养、3-心理、4-孕期、5-喂养、6-断奶、7-疾病、8-用药、9-其他）
    */
}
