INSERT INTO t_dept VALUES (1, 'Research'), (2, 'Sales');
INSERT INTO t_user VALUES (1, 'alice', 1), (2, 'bob', 1), (3, 'carol', 2), (4, 'dave', 2), (5, 'anna', 1);
