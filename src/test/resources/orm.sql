CREATE TABLE t_dept (id BIGINT PRIMARY KEY, name VARCHAR(64), code VARCHAR(16), enabled BOOLEAN);
CREATE TABLE t_user (id BIGINT PRIMARY KEY, name VARCHAR(64), age INT, dept_id BIGINT);
INSERT INTO t_dept VALUES (1, 'Research', 'R', TRUE), (2, 'Sales', 'S', FALSE);
INSERT INTO t_user VALUES (1, 'alice', 30, 1), (2, 'bob', 25, 1), (3, 'carol', 41, 2), (4, 'dave', 35, NULL), (5, 'anna', 22, 2);
