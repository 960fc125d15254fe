INSERT INTO folder (_id, name, protected) VALUES (0, 'Inbox', 0);
INSERT INTO folder (_id, name, protected) VALUES (5, 'Work', 0);
INSERT INTO folder (_id, name, protected) VALUES (7, 'Private', 1);
INSERT INTO mail_message (_id, thread_id, folder_id, from_header, subject, snippet, body_html, unread, flagged)
VALUES (1, 't1', 0, 'Anna Petrova <anna@example.com>', 'Trip plans', 'Shall we go on Friday?', '<p>Shall we go on <b>Friday</b>?</p>', 1, 0);
INSERT INTO mail_message (_id, thread_id, folder_id, from_header, subject, snippet, body_html, unread, flagged)
VALUES (2, 't1', 5, 'boris@example.com', 'Re: Trip plans', 'Friday works for me.', '<p>Friday works for me.</p>', 0, 1);
INSERT INTO mail_message (_id, thread_id, folder_id, from_header, subject, snippet, body_html, unread, flagged)
VALUES (3, 't1', 7, 'Carl <carl@example.com>', 'Re: Trip plans', 'Tickets attached', '<p>Tickets attached</p>', 0, 0);
