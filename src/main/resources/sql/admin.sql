-- Role 1 and the operator admin (password admin); run after operation_api is filled, so that
-- role 1 holds every API.
insert ignore into operation_role(operation_role_id, name) values(1, 'admin');
insert ignore into operator(username, password, status, operation_role_id) values('admin', md5('admin'), 1, 1);
insert ignore into operation_role_api(operation_role_id, operation_api_id) select 1, operation_api_id from operation_api;
