package fr.zenrovik.videzy.data.api.models
