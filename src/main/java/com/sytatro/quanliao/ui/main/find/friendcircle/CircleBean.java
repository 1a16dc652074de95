/*
 * Holds one page of the moments feed as plain data: a list of moments and the header data, kept as
 * an untyped Object. Each moment, a nested CommunityBean, carries its own lists of likes and
 * comments, nested in turn as Like1 and Comment1. The whole feed is therefore one tree of getters
 * and setters with no logic. Nothing is checked or converted: sizes and times stay strings, and a
 * list that was never set reads as null, not as empty.
 */
package com.sytatro.quanliao.ui.main.find.friendcircle;

import java.util.List;

/**
 * The moments feed (Community/get_community_list_1_1): the moments, newest first, and user_info, the user whose
 * moments these are (the feed's header).
 */
public class CircleBean {
    /**
     * Null until set; nothing puts an empty list in place, so code that iterates it must check
     * first.
     */
    private List<CommunityBean> community;
    /**
     * Typed as Object, so a reader must know the shape it holds and cast it; nothing here fixes
     * that type.
     */
    private Object user_info;

    public List<CommunityBean> getCommunity() {
        return community;
    }

    public void setCommunity(List<CommunityBean> community) {
        this.community = community;
    }

    public Object getUser_info() {
        return user_info;
    }

    public void setUser_info(Object user_info) {
        this.user_info = user_info;
    }

    /**
     * One moment: its author, text, pictures or video, address, the likes and the comments. community_type: 0 text,
     * 1 text with pictures, 2 video. sign "1": liked by the signed-in user.
     */
    public static class CommunityBean {
        private String community_id;
        private String user_id;
        private String nickname;
        private String user_logo;
        private String community_content;
        /**
         * Kept as the text the server sent and not parsed, so any sorting or formatting by time
         * has to parse it first.
         */
        private String create_time;
        /**
         * Chooses which media fields below apply: images and the image sizes for 1, the video
         * fields for 2, neither for 0.
         */
        private int community_type;
        /**
         * One picture address per entry; null when never set.
         */
        private List<String> images;
        /**
         * The pictures' size comes as two strings, so any use as numbers needs parsing, and an
         * empty or non-numeric value makes Integer.parseInt throw.
         */
        private String images_width;
        private String images_height;
        /**
         * The same holds for the video's size, which applies only when community_type is 2.
         */
        private String video_width;
        private String video_height;
        private String community_video_url;
        private String community_video_thumb;
        private String community_address;
        /**
         * A flag compared as text; a like changed locally stays consistent only if this flag and
         * the like list are updated together.
         */
        private String sign;
        /**
         * Likes in the order the server sent them; null when never set.
         */
        private List<Like1> like;
        private List<Comment1> comment;

        public String getCommunity_id() {
            return community_id;
        }

        public void setCommunity_id(String community_id) {
            this.community_id = community_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUser_logo() {
            return user_logo;
        }

        public void setUser_logo(String user_logo) {
            this.user_logo = user_logo;
        }

        public String getCommunity_content() {
            return community_content;
        }

        public void setCommunity_content(String community_content) {
            this.community_content = community_content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getCommunity_type() {
            return community_type;
        }

        public void setCommunity_type(int community_type) {
            this.community_type = community_type;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public String getImages_width() {
            return images_width;
        }

        public void setImages_width(String images_width) {
            this.images_width = images_width;
        }

        public String getImages_height() {
            return images_height;
        }

        public void setImages_height(String images_height) {
            this.images_height = images_height;
        }

        public String getVideo_width() {
            return video_width;
        }

        public void setVideo_width(String video_width) {
            this.video_width = video_width;
        }

        public String getVideo_height() {
            return video_height;
        }

        public void setVideo_height(String video_height) {
            this.video_height = video_height;
        }

        public String getCommunity_video_url() {
            return community_video_url;
        }

        public void setCommunity_video_url(String community_video_url) {
            this.community_video_url = community_video_url;
        }

        public String getCommunity_video_thumb() {
            return community_video_thumb;
        }

        public void setCommunity_video_thumb(String community_video_thumb) {
            this.community_video_thumb = community_video_thumb;
        }

        public String getCommunity_address() {
            return community_address;
        }

        public void setCommunity_address(String community_address) {
            this.community_address = community_address;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public List<Like1> getLike() {
            return like;
        }

        public void setLike(List<Like1> like) {
            this.like = like;
        }

        public List<Comment1> getComment() {
            return comment;
        }

        public void setComment(List<Comment1> comment) {
            this.comment = comment;
        }

        /** One like: who liked the moment. */
        public static class Like1 {
            private String user_id;
            private String nickname;
            /**
             * Public with no accessors, so unlike the other two fields it is read and written
             * directly.
             */
            public String user_logo;

            /**
             * Leaves every field null.
             */
            public Like1() {
            }

            /**
             * Builds a like from an id and a nickname only; user_logo stays null, so a view
             * showing the liker's picture must handle that.
             */
            public Like1(String user_id, String nickname) {
                this.user_id = user_id;
                this.nickname = nickname;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }

        /** One comment; with a reply_nickname it answers that user's comment. */
        public static class Comment1 {
            /**
             * The comment's own id; CommentDialog passes it to deleteComment to remove this
             * comment.
             */
            private String community_comment_id;
            private String user_id;
            /**
             * The user being answered, paired with reply_nickname below.
             */
            private String reply_user_id;
            /**
             * Holds a moment id inside the comment itself, so the comment names its moment without
             * a link back to the parent.
             */
            private String community_id;
            /**
             * The text that CommentDialog copies to the clipboard.
             */
            private String comment_content;
            private String nickname;
            private String reply_nickname;

            public Comment1() {
            }

            /**
             * Sets all seven fields; the arguments follow the field order, and since all seven are
             * strings, swapped arguments still compile but put values in the wrong fields.
             */
            public Comment1(String community_comment_id, String user_id, String reply_user_id, String community_id,
                            String comment_content, String nickname, String reply_nickname) {
                this.community_comment_id = community_comment_id;
                this.user_id = user_id;
                this.reply_user_id = reply_user_id;
                this.community_id = community_id;
                this.comment_content = comment_content;
                this.nickname = nickname;
                this.reply_nickname = reply_nickname;
            }

            public String getCommunity_comment_id() {
                return community_comment_id;
            }

            public void setCommunity_comment_id(String community_comment_id) {
                this.community_comment_id = community_comment_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getReply_user_id() {
                return reply_user_id;
            }

            public void setReply_user_id(String reply_user_id) {
                this.reply_user_id = reply_user_id;
            }

            public String getCommunity_id() {
                return community_id;
            }

            public void setCommunity_id(String community_id) {
                this.community_id = community_id;
            }

            public String getComment_content() {
                return comment_content;
            }

            public void setComment_content(String comment_content) {
                this.comment_content = comment_content;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getReply_nickname() {
                return reply_nickname;
            }

            public void setReply_nickname(String reply_nickname) {
                this.reply_nickname = reply_nickname;
            }
        }
    }
}
