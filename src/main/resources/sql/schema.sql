create table if not exists operator (
    operator_id int primary key auto_increment,
    username varchar(64) not null unique,
    password char(32) not null,
    mobile varchar(32),
    status int not null default 1,
    operation_role_id int,
    ip varchar(64)
);
create table if not exists operation_role (
    operation_role_id int primary key auto_increment,
    name varchar(64) not null
);
create table if not exists operation_menu (
    operation_menu_id int primary key auto_increment,
    parent_id int,
    name varchar(64) not null,
    icon varchar(64),
    address varchar(255),
    order_no int
);
create table if not exists operation_api (
    operation_api_id int primary key auto_increment,
    operation_role_type int not null,
    method varchar(16) not null,
    url varchar(255) not null
);
create table if not exists operation_role_menu (
    operation_role_id int not null,
    operation_menu_id int not null,
    primary key (operation_role_id, operation_menu_id)
);
create table if not exists operation_role_api (
    operation_role_id int not null,
    operation_api_id int not null,
    primary key (operation_role_id, operation_api_id)
);
create table if not exists account (
    account_id int primary key auto_increment,
    nickname varchar(64),
    mobile varchar(32),
    real_name varchar(64),
    id_card_no varchar(32),
    certified varchar(16) not null default 'NONE',
    certificate_audit_content varchar(255),
    certificate_audit_type varchar(16),
    regist_time datetime not null default current_timestamp
);
create table if not exists account_active (
    account_id int not null,
    active_time datetime not null
);
create table if not exists feedback (
    feedback_id int primary key auto_increment,
    account_id int,
    content text,
    create_time datetime not null default current_timestamp
);
create table if not exists jtzx (
    jtzx_id int primary key auto_increment,
    title varchar(255) not null,
    time varchar(32) not null,
    content text not null,
    jtzx_type varchar(16)
);
create table if not exists statistics_remain (
    regist_month char(7) not null,
    active_month char(7) not null,
    regist_num int not null,
    remain_num int not null
);
